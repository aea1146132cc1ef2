/*
 * Shows a non-cancelable loading dialog that plays a frame animation in its image view, or shows a
 * plain LoadingDialog in its place. The per-type played flags and firstShow are static, so every
 * instance shares them until resetState restores them. show chooses which dialog to display.
 * dismiss and hide act on whichever of the two dialogs is currently showing. imageView is assigned
 * only in onCreate, so playAnimation needs the dialog to have been created first.
 */
package com.brarara.makeup.beautymakeup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.ui.LoadingDialog;

public class AnimLoadingDialog extends Dialog {

    Context context;
    ImageView imageView;
    /**
     * The plain dialog used in place of this one. show, hide and dismiss all consult it, and
     * playAnimation blanks its message on every call.
     */
    public LoadingDialog fallbackDialog;

    /**
     * Animation types passed to playAnimation. TYPE_DEFAULT matches no branch there, so it only
     * restarts whatever drawable the image view already holds.
     */
    public static int TYPE_DEFAULT = 0;
    public static int TYPE_THIN = 1;
    public static int TYPE_EYE = 2;
    public static int TYPE_MOUTH = 3;
    public static int TYPE_BLUSHER = 4;
    public static int TYPE_THEME = 5;
    public static int TYPE_MIRROR = 6;

    /**
     * Applied as the image view's bottom padding in onCreate.
     */
    private int bottomPadding = -1;

    /**
     * While true, show displays this dialog first and then plays, ignoring what playAnimation
     * returns.
     */
    public static boolean firstShow = true;

    /**
     * Each played flag lets its type play once. playAnimation sets the flag and returns false on
     * later calls for that type until resetState clears it.
     */
    public static boolean eyeAnimPlayed = false;

    public static boolean blusherAnimPlayed = false;

    public static boolean mouthAnimPlayed = false;

    public static boolean thinAnimPlayed = false;

    private AnimationDrawable animation;

    /**
     * A null dialog makes show and hide throw inside their try blocks, so they print the exception
     * and do nothing.
     */
    public AnimLoadingDialog(Context context, LoadingDialog dialog) {
        super(context, R.style.loading_dialog);
        this.context = context;
        this.fallbackDialog = dialog;
    }

    /**
     * Theme and mirror have no flag, so only the four once-only types and firstShow are reset
     * here.
     */
    public static void resetState() {
        firstShow = true;
        eyeAnimPlayed = false;
        blusherAnimPlayed = false;
        mouthAnimPlayed = false;
        thinAnimPlayed = false;
    }

    /**
     * Returns false only for thin, eye, mouth or blusher after that type has already played. Theme
     * and mirror replay every time. Any exception, such as a null imageView before onCreate, is
     * printed and the method still returns true.
     */
    public boolean playAnimation(int animationType) {
        try {
            fallbackDialog.setMessage("");
            if (animationType == TYPE_THIN) {
                if (thinAnimPlayed) {
                    return false;
                } else {
                    imageView.setImageResource(R.drawable.makeup_anim_thin);
                    thinAnimPlayed = true;
                }
            } else if (animationType == TYPE_THEME) {
                imageView.setImageResource(R.drawable.makeup_anim_theme);
            } else if (animationType == TYPE_EYE) {
                if (eyeAnimPlayed) {
                    return false;
                } else {
                    imageView.setImageResource(R.drawable.makeup_anim_eye);
                    eyeAnimPlayed = true;
                }
            } else if (animationType == TYPE_MOUTH) {
                if (mouthAnimPlayed) {
                    return false;
                } else {
                    imageView.setImageResource(R.drawable.makeup_anim_mouse);
                    mouthAnimPlayed = true;
                }
            } else if (animationType == TYPE_BLUSHER) {
                if (blusherAnimPlayed) {
                    return false;
                } else {
                    imageView.setImageResource(R.drawable.makeup_anim_blusher);
                    blusherAnimPlayed = true;
                }
            } else if (animationType == TYPE_MIRROR) {
                imageView.setImageResource(R.drawable.makeup_anim_jingzi);
            }
            // The cast expects an animation-list drawable. Any other drawable type throws
            // ClassCastException, which is caught below. If the view holds no drawable,
            // getDrawable returns null and nothing is started.
            animation = (AnimationDrawable) imageView.getDrawable();
            if (animation != null) {
                animation.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void dismiss() {
        try {
            // Only when this dialog itself is showing is the animation stopped and the image
            // cleared. After that, a playAnimation call with TYPE_DEFAULT finds no drawable and
            // starts nothing.
            if (isShowing()) {
                super.dismiss();
                if (animation != null) {
                    animation.stop();
                }
                imageView.setImageBitmap(null);
            } else if (fallbackDialog.isShowing()) {
                fallbackDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void hide() {
        try {
            // Unlike dismiss, hide checks the fallback first and leaves the image in place,
            // stopping only the animation.
            if (fallbackDialog.isShowing()) {
                fallbackDialog.hide();
            } else {
                super.hide();
                if (animation != null) {
                    animation.stop();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.makeup_anim_loading);
        imageView = (ImageView) findViewById(R.id.anim_view);
        imageView.setPadding(0, 0, 0, bottomPadding);
        // The back key cannot dismiss the dialog; only code can close it.
        setCancelable(false);
    }

    @Override
    public void show() {
        try {
            // Does nothing if either dialog is already up, so repeated calls never stack two
            // dialogs.
            if (!isShowing() && !fallbackDialog.isShowing()) {
                if (firstShow) {
                    // super.show runs onCreate on the first display, which assigns imageView
                    // before playAnimation uses it.
                    super.show();
                    playAnimation(TYPE_DEFAULT);
                } else {
                    // With TYPE_DEFAULT, playAnimation returns true, so this branch shows this
                    // dialog unless playAnimation itself is changed.
                    if (playAnimation(TYPE_DEFAULT)) {
                        super.show();
                    } else {
                        fallbackDialog.show();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
