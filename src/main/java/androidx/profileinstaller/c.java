/*
 * Runnable that packs one of several deferred actions into a single type: the kind chosen at
 * construction picks the switch branch in run, and target is cast to that branch's type. Most
 * branches pass target to a static helper. Kind 5 decides, from MainActivity's launch counter and
 * flags, whether to show a tell-friends dialog, a rate-app dialog, a like-app dialog or the in-app
 * review flow. Kind 6 hides a progress bar, and any unmatched kind goes to dk0.a.
 */
package androidx.profileinstaller;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.applovin.impl.b8;
import com.applovin.impl.sdk.ad.m;
import com.inmobi.media.M1;
import com.ironsource.u9;
import com.vungle.ads.internal.presenter.e;

import police.speed.gps.antiradar.AlertDialogCancelListener;
import police.speed.gps.antiradar.LikeAppClickListener;
import police.speed.gps.antiradar.LikeAppDialogListener;
import police.speed.gps.antiradar.MainActivity;
import police.speed.gps.antiradar.MainDialogClickListener;
import police.speed.gps.antiradar.ProfileResponseCallback;
import police.speed.gps.antiradar.ProfileSaveDialogListener;
import police.speed.gps.antiradar.R;
import police.speed.gps.antiradar.RateAppDialogListener;

import yads.dk0;

public final class c implements Runnable {
    public final int kind;
    public final Object target;

    public c(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // A target that does not match the type its kind expects throws ClassCastException.
        switch (kind) {
            case 0:
                ProfileInstallerInitializer.b((Context) target);
                return;
            case 1:
                b8.b((b8) target);
                return;
            case 2:
                M1.c((M1) target);
                return;
            case 3:
                u9.e((u9) target);
                return;
            case 4:
                e.d((e) target);
                return;
            case 5: {
                // Shows a prompt dialog depending on the launch count.
                MainActivity mainActivity = (MainActivity) target;
                // A finishing activity gets no prompt at all.
                if (mainActivity.isFinishing()) {
                    return;
                }
                // Only non-premium users see the tell-friends prompt; premium users go straight to
                // the rating checks.
                if (!mainActivity.premium) {
                    int count = mainActivity.countstart;
                    // Launch counts 8 through 78 in steps of 10 show the tell-friends dialog and
                    // end the run. For example, count 18 shows it, while a premium user at count
                    // 18 reaches the rating checks, matches none of them and sees nothing.
                    if (count == 8 || count == 18 || count == 28 || count == 38 || count == 48 || count == 58
                            || count == 68 || count == 78) {
                        try {
                            if (mainActivity.mainActivity.isFinishing()) {
                                return;
                            }
                            mainActivity.playClickSound();
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity.mainActivity);
                            builder.setTitle(R.string.tell_friends_title)
                                    .setMessage(mainActivity.getResources().getString(R.string.tell_friends_message))
                                    .setPositiveButton(R.string.tell_friends_title, new MainDialogClickListener(mainActivity, 1))
                                    .setNegativeButton(R.string.cancel_button_text, new ProfileSaveDialogListener(mainActivity, 0));
                            // The finishing state is checked again just before create and show,
                            // because showing on a finishing window throws BadTokenException.
                            if (mainActivity.mainActivity.isFinishing()) {
                                return;
                            }
                            Dialog dialog = builder.create();
                            // Not cancelable, so the dialog can only close through one of its two
                            // buttons.
                            dialog.setCancelable(false);
                            dialog.show();
                            return;
                        } catch (WindowManager.BadTokenException ignored) {
                            return;
                        }
                    }
                }
                int currentCount = mainActivity.countstart;
                // Count 4 skips the rating branch and goes to the like-app dialog below, whatever
                // the premium and rating flags say.
                if (currentCount != 4) {
                    // The rating prompt needs rating enabled and not yet done; otherwise any count
                    // other than 4 ends without a prompt.
                    if (mainActivity.ratingEnabled && !mainActivity.ratingDone) {
                        // Only counts 5, 15, 25 and 35 prompt for a rating.
                        if (currentCount == 5 || currentCount == 15 || currentCount == 25 || currentCount == 35) {
                            Log.d("tut", "yes");
                            if (mainActivity.isFinishing()) {
                                return;
                            }
                            // When reviewshowdialog is false, a custom rate dialog is shown
                            // instead of the review flow.
                            if (!mainActivity.reviewshowdialog) {
                                try {
                                    if (mainActivity.mainActivity.isFinishing()) {
                                        return;
                                    }
                                    mainActivity.playClickSound();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity.mainActivity);
                                    builder.setTitle(R.string.rate_app_title).setMessage(R.string.rate_app_message)
                                            .setPositiveButton(R.string.ok_button_text, new RateAppDialogListener(mainActivity))
                                            .setNegativeButton(R.string.cancel_button_text, new AlertDialogCancelListener(mainActivity));
                                    builder.setCancelable(false);
                                    builder.create().show();
                                    return;
                                } catch (WindowManager.BadTokenException ignored) {
                                    return;
                                }
                            }
                            // When reviewshowdialog is true, the in-app review flow starts with
                            // the stored reviewInfo, and an m listener with kind 2 handles its
                            // completion.
                            mainActivity.manager.launchReviewFlow(mainActivity.mainActivity, mainActivity.reviewInfo)
                                    .addOnCompleteListener(new m(mainActivity, 2));
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Reached only at count 4: a yes/no like-app question with its own listeners.
                try {
                    if (mainActivity.mainActivity.isFinishing()) {
                        return;
                    }
                    mainActivity.playClickSound();
                    AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity.mainActivity);
                    builder.setTitle(R.string.rate_app_title).setMessage(R.string.like_app_message)
                            .setPositiveButton(R.string.yes,
                                    new LikeAppDialogListener(mainActivity))
                            .setNegativeButton(R.string.no,
                                    new LikeAppClickListener(mainActivity));
                    builder.setCancelable(false);
                    builder.create().show();
                    return;
                } catch (WindowManager.BadTokenException ignored) {
                    return;
                }
            }
            // Only the progress bar's visibility changes, through the callback holder's activity;
            // INVISIBLE keeps its layout space.
            case 6:
                ((ProfileResponseCallback) target).holder.activity.progressBar.setVisibility(View.INVISIBLE);
                return;
            // Every kind not matched above, including negative kinds, is passed to dk0.a.
            default:
                dk0.a((dk0) target);
                return;
        }
    }
}
