/*
 * Alert dialog that shows a caller-supplied image, title and description, with two buttons. One
 * button dismisses the dialog, and the other opens BuyCoinsActivity using the context passed to
 * the constructor. The whole view is built in onCreate from the custom_dialog layout.
 */
package com.galdenix.camiotalk.customViews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.BuyCoinsActivity;

public class CustomDialog extends AlertDialog {
    String title, desc;
    Drawable drawable;
    private Context mContext;
    public interface DialogListener {
        void applyTexts(String text1, String text2);
    }

    public CustomDialog(Context context, String title, String desc, Drawable drawable) {
        super(context);
        this.title = title;
        this.desc = desc;
        this.drawable = drawable;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated without a parent, so the inflater does not apply layout params declared on the
        // root of custom_dialog.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog, null);
        setView(dialogView);
        setCancelable(true);
        ImageView imageView = dialogView.findViewById(R.id.imageView8);
        imageView.setImageDrawable(drawable);
        TextView titleView =dialogView.findViewById(R.id.textView12);
        titleView.setText(title);
        TextView descView =dialogView.findViewById(R.id.textView11);
        descView.setText(desc);

        TextView cancelButton =dialogView.findViewById(R.id.button2);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
        TextView okButton =dialogView.findViewById(R.id.button3);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the purchase screen without dismissing this dialog; mContext must be able
                // to start activities, which an Activity context can.
                Intent intent = new Intent(mContext, BuyCoinsActivity.class);
                mContext.startActivity(intent);
            }
        });

        // setView has to run before AlertDialog.onCreate, because that call installs the dialog
        // content using the view set here.
        super.onCreate(savedInstanceState);
    }
}
