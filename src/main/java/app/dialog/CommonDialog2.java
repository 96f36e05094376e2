/*
 * Adds left and right icons to BaseDialog on the common_dialog layout. Both icons must exist in
 * that layout, because the constructor sets click listeners on them without a null check. Clicks
 * go first to the base handler, which ignores the icon ids; a click on the right icon then
 * dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.braritor.litecommonlib.R;

public class CommonDialog2 extends BaseDialog {
    public ImageView leftIcon;
    public ImageView rightIcon;

    public CommonDialog2(@NonNull Context context) {
        super(context);
        // The lookup works here because the base constructor has already inflated rootView.
        leftIcon = findViewById(R.id.left_icon);
        rightIcon = findViewById(R.id.right_icon);
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog;
    }

    /**
     * An argument of -1 hides the icon; any other value is used as a drawable resource id and
     * shows the icon.
     */
    public void setLeftIcon(int icon) {
        if (icon != -1) {
            leftIcon.setImageResource(icon);
            leftIcon.setVisibility(View.VISIBLE);
        } else
            leftIcon.setVisibility(View.GONE);
    }

    public void setRightIcon(int icon) {
        if (icon != -1) {
            rightIcon.setImageResource(icon);
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if(id == R.id.left_icon){

        }else if(id == R.id.right_icon){
            dismiss();
        }
    }
}
