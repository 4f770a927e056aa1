package tech.i4m.seederv2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Shows help dialogs whose message is typed out, that close by themselves and, if enabled, with a
 * sideways swipe.
 */
public class MyDialogHandler {

    /**
     * @param onDismissListener given to the dialog when it is not null
     * @param typingSpeed       milliseconds that typing out the whole message takes
     * @param timeoutMillis     milliseconds after showing that the dialog closes by itself
     */
    public static void showDialog(AlertDialog.Builder builder, DialogInterface.OnDismissListener onDismissListener,
                                  int typingSpeed, int timeoutMillis, boolean swipeToCloseEnabled) {
        final AlertDialog dialog = builder.create();
        if (onDismissListener != null) dialog.setOnDismissListener(onDismissListener);
        dialog.show();

        final Handler handler = new Handler(Looper.getMainLooper());
        final TextView messageView = dialog.findViewById(android.R.id.message);
        final CharSequence message = messageView.getText();
        messageView.setText("");
        // One character a step, the last one at typingSpeed.
        for (int i = 1; i <= message.length(); i++) {
            final int shown = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    messageView.setText(message.subSequence(0, shown));
                }
            }, (long) typingSpeed * i / message.length());
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, timeoutMillis);

        if (swipeToCloseEnabled) {
            messageView.setOnTouchListener(new View.OnTouchListener() {
                private float downX;
                private float downY;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getX();
                        downY = event.getY();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A mostly sideways move over a third of the message's width closes it.
                        float dx = Math.abs(event.getX() - downX);
                        if (dx > view.getWidth() / 3f && dx > Math.abs(event.getY() - downY)) dialog.dismiss();
                    }
                    return true;
                }
            });
        }
    }
}
