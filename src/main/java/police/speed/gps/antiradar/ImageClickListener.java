/*
 * Click handler with two behaviours, picked by mode. With 0, it opens the comment screen's message
 * image at large size in OpenImageActivity. With any other value, it reads the text of the pay SDK
 * fragment's edit field and passes it to the object held in the fragment's b_4.
 */
package police.speed.gps.antiradar;

import android.content.Intent;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public final class ImageClickListener implements View.OnClickListener {
    /**
     * Must match the type of target. 0 expects a CommentActivity and any other value the pay SDK
     * fragment, otherwise the cast throws.
     */
    public final int mode;
    public final Object target;

    public ImageClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                CommentActivity activity = (CommentActivity) this.target;
                activity.playClickSound();
                Intent intent = new Intent(activity.activity, OpenImageActivity.class);
                // No separator is added, so imageBaseUrl must end with one. For example, messageId
                // 42 gives the base followed by images/messages/large/42.jpg.
                intent.putExtra("image_url", activity.imageBaseUrl + "images/messages/large/" + activity.messageId + ".jpg");
                activity.startActivity(intent);
                break;
            default:
                ru.rustore.sdk.pay.internal.presentation.ui.receipt.c fragment = (ru.rustore.sdk.pay.internal.presentation.ui.receipt.c) this.target;
                ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.d viewModel = (ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.d) fragment.b_4.getValue();
                AppCompatEditText editText = fragment.f_3;
                // input stays null when the field is absent or holds no text, and that null is
                // passed on as it is.
                String input = null;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        input = text.toString();
                    }
                }

                viewModel.a(input);
        }

    }
}
