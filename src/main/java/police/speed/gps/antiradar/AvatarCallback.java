/*
 * Fallback avatar for feed entries: when the image load reports an error, it draws a 200×200
 * circle whose colour is derived from the user id and puts the first letter of the name on it in
 * white. A successful load leaves the image as the loader set it.
 */
package police.speed.gps.antiradar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;

public final class AvatarCallback implements Callback {
    public final FeedActivity activity;
    public final ImageView avatar;
    public final String userId;
    public final String name;

    public AvatarCallback(FeedActivity feedActivity, ImageView imageView, String userId, String name) {
        activity = feedActivity;
        avatar = imageView;
        this.userId = userId;
        this.name = name;
    }

    // если не удалось загрузить аватар, то формируем его самостоятельно
    @Override
    public final void onError(Exception e) {

        AppCompatActivity activity = this.activity;
        String res = name.substring(0, 1);

        // рисуем окружность
        Bitmap userInitialBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(userInitialBitmap);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setColor(activity.getResources().getColor(R.color.colorPrimary));

        String id = String.valueOf(userId);
        // если идентификатор короткий, то заменяем его фиксированным значением
        if (id.length() < 5) {
            // Without this fallback, substring(length - 5) below would get a negative index for
            // ids shorter than five characters.
            id = "230392230";
        }
        // берем последние 5 цифр идентификатора
        String lastFiveDigits = id.substring(id.length() - 5);
        // переворачиваем
        lastFiveDigits = new StringBuilder(lastFiveDigits).reverse().toString();
        String[] array = {"0", "0", "0", "0", "0", "0", "0", "0"};
        // разбираем на массив символов
        char[] numbers = lastFiveDigits.toCharArray();
        for (int i = 0; i < numbers.length; i++) {
            array[i] = String.valueOf(numbers[i]);
        }
        // задаем другой цвет
        int color = Color.argb(255, Integer.parseInt(array[0] + array[1]) * 2 + 50, Integer.parseInt(array[2] + array[3]) * 2 + 50, (Integer.parseInt(array[4] + array[0] + array[3]) * 2 + 50) & 0xFF);
        paint.setColor(color);
        canvas.drawCircle(100, 100, 100, paint);
        // рисуем текст на передний план
        int f = 110;
        Paint paint2 = new Paint();
        paint2.setColor(Color.WHITE);
        paint2.setTextSize(f);
        paint2.setTextAlign(Paint.Align.CENTER);
        // Style 1 is Typeface.BOLD.
        Typeface typeface = Typeface.create(Typeface.DEFAULT, 1);
        paint2.setTypeface(typeface);
        paint2.setFilterBitmap(true);
        paint2.setAntiAlias(true);
        int x = canvas.getWidth() / 2;
        int y = canvas.getHeight() / 2;
        // Ascent is negative, so moving the baseline down by half of ascent+descent centres the
        // glyph vertically on the circle's middle. Drawing at y alone would leave the letter above
        // centre.
        float ascent = paint2.descent() + paint2.ascent();
        float offset = (float) y - (ascent / 2.0f);
        int totalOffset = (int) offset;
        canvas.drawText(res, x, totalOffset, paint2);

        avatar.setImageBitmap(userInitialBitmap);
    }

    @Override
    public final void onSuccess() {
    }

}
