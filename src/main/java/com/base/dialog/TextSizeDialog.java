/*
 * Non-cancelable dialog for choosing one of four text sizes, small, normal, large and huge, each a
 * dimension resource converted to whole pixels. onCreate reads the stored size and checks the
 * radio whose size matches it. A click on a row only changes the pending textSize and moves the
 * check, while Apply stores the pending size and Default stores the normal size, both before
 * closing. The listener is called after every row click as well as after each stored change, so it
 * also runs before a size is saved. Cancel closes without storing anything.
 */
package com.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;

import com.banglaappsgarden.jsbsu.R;
import com.base.activity.MainActivity;
import com.base.common.AppSettings;

public final class TextSizeDialog extends Dialog implements View.OnClickListener {

    public Context context;
    AppSettings settings;
    /**
     * Pending size in pixels; it starts as the stored value and follows each row click until Apply
     * saves it.
     */
    int textSize;
    /**
     * Stored size as read when the dialog was created.
     */
    int initialSize;
    int smallSize;
    int normalSize;
    int largeSize;
    int hugeSize;
    /**
     * Optional callback; every call site checks it for null first.
     */
    public TextSizeChangeListener listener;
    RadioButton radioSmall;
    RadioButton radioNormal;
    RadioButton radioLarge;
    RadioButton radioHuge;
    /**
     * The radio currently checked; each row click unchecks it by hand before checking the new one,
     * so only one stays checked.
     */
    RadioButton selectedRadio;

    public TextSizeDialog(MainActivity context) {
        super(context);
        this.context = context;
        settings = AppSettings.getInstance(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlSmall:
                // getDimension returns a float in pixels for this screen and the cast drops the
                // fraction, e.g. 21.75 becomes 21, the same way the sizes are computed in
                // onCreate.
                textSize = (int) context.getResources().getDimension(R.dimen.setting_text_size_small);
                if (listener != null) listener.onTextSizeChanged();
                // selectedRadio is null when the stored size matched none of the four options, and
                // then there is no row to uncheck.
                if (selectedRadio != null) selectedRadio.setChecked(false);
                selectedRadio = radioSmall;
                radioSmall.setChecked(true);
                break;
            case R.id.rlNormal:
                textSize = (int) context.getResources().getDimension(R.dimen.setting_text_size_normal);
                if (listener != null) listener.onTextSizeChanged();
                if (selectedRadio != null) selectedRadio.setChecked(false);
                selectedRadio = radioNormal;
                radioNormal.setChecked(true);
                break;
            case R.id.rlLarge:
                textSize = (int) context.getResources().getDimension(R.dimen.setting_text_size_large);
                if (listener != null) listener.onTextSizeChanged();
                if (selectedRadio != null) selectedRadio.setChecked(false);
                selectedRadio = radioLarge;
                radioLarge.setChecked(true);
                break;
            case R.id.rlHuge:
                textSize = (int) context.getResources().getDimension(R.dimen.setting_text_size_huge);
                if (listener != null) listener.onTextSizeChanged();
                if (selectedRadio != null) selectedRadio.setChecked(false);
                selectedRadio = radioHuge;
                radioHuge.setChecked(true);
                break;
            case R.id.btnDefaultSize:
                // Resets to the normal size and saves it at once, without needing Apply.
                textSize = (int) context.getResources().getDimension(R.dimen.setting_text_size_normal);
                settings.setTextSize(textSize);
                if (listener != null) listener.onTextSizeChanged();
                dismiss();
                break;
            case R.id.btnApply:
                settings.setTextSize(textSize);
                if (listener != null) listener.onTextSizeChanged();
                dismiss();
                break;
            case R.id.btnCancel:
                // The stored size stays unchanged, whichever row was clicked.
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_text_size);
        setCancelable(false);
        findViewById(R.id.rlSmall).setOnClickListener(this);
        findViewById(R.id.rlNormal).setOnClickListener(this);
        findViewById(R.id.rlLarge).setOnClickListener(this);
        findViewById(R.id.rlHuge).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnDefaultSize).setOnClickListener(this);
        findViewById(R.id.btnApply).setOnClickListener(this);
        radioSmall = (RadioButton) findViewById(R.id.radioSmall);
        radioNormal = (RadioButton) findViewById(R.id.radioNormal);
        radioLarge = (RadioButton) findViewById(R.id.radioLarge);
        radioHuge = (RadioButton) findViewById(R.id.radioHuge);
        // Computed with the same truncation as in onClick, so a size saved from a row click
        // matches one of these exactly.
        smallSize = (int) context.getResources().getDimension(R.dimen.setting_text_size_small);
        normalSize = (int) context.getResources().getDimension(R.dimen.setting_text_size_normal);
        largeSize = (int) context.getResources().getDimension(R.dimen.setting_text_size_large);
        hugeSize = (int) context.getResources().getDimension(R.dimen.setting_text_size_huge);
        // The pending size starts at the saved value.
        textSize = settings.getTextSize();
        initialSize = textSize;
        // Matching is exact on the truncated pixel values; a stored size equal to none of the four
        // leaves every radio unchecked and selectedRadio null.
        if (textSize == smallSize) {
            radioSmall.setChecked(true);
            selectedRadio = radioSmall;
        } else if (textSize == normalSize) {
            radioNormal.setChecked(true);
            selectedRadio = radioNormal;
        } else if (textSize == largeSize) {
            radioLarge.setChecked(true);
            selectedRadio = radioLarge;
        } else if (textSize == hugeSize) {
            radioHuge.setChecked(true);
            selectedRadio = radioHuge;
        }

    }
}
