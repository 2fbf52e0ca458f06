/*
 * Non-cancelable dialog that lets the user turn notifications on or off. The switch starts from
 * the stored setting; only OK writes the switch state back before closing, and Cancel closes
 * without writing anything.
 */
package com.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;

import com.banglaappsgarden.jsbsu.R;
import com.base.activity.MainActivity;
import com.base.common.AppSettings;

public final class NotificationDialog extends Dialog {

    public Context context;
    AppSettings settings;

    public NotificationDialog(MainActivity context) {
        super(context);
        this.context = context;
        settings = AppSettings.getInstance(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notification);
        // The back button and outside touches cannot close it, so the user must choose OK or
        // Cancel.
        setCancelable(false);
        final SwitchCompat swNotification = (SwitchCompat) findViewById(R.id.swNotification);

        swNotification.setChecked(settings.isNotificationEnabled());

        // Toggling alone stores nothing; the checked state is read only when OK is pressed.
        swNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference key is KEY_NOTIFICATION followed by the settings' keySuffix;
                // commit writes synchronously before the dialog closes.
                settings.editor.putBoolean(AppSettings.KEY_NOTIFICATION + settings.keySuffix, swNotification.isChecked());
                settings.editor.commit();
                dismiss();
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
