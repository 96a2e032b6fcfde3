/*
 * Drives an on-screen key panel for one EditText. The constructor finds the keyboard_view panel in
 * the Activity and walks its views, giving every Button a click handler that edits the field. Keys
 * are told apart by their tag: ok calls the listener, del removes a character, and any other key
 * appends its label. The panel is shown or hidden only through showKeyboard and hideKeyboard.
 */
package com.cyrolia.travelagency.keyboard.view;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cyrolia.travelagency.R;

/**
 * 自定义数字键盘:布局 keyboard_view 中的按键,数字键输入其文字,标记为 "del" 的键删除一位,"ok" 的键确认
 */
public class KeyboardUtil {

    public interface KeyboardListener {
        void onOK();
    }

    private final EditText editText;
    private final View keyboardView;
    private KeyboardListener keyboardListener;

    /**
     * The Activity's content view must already contain keyboard_view. If findViewById returns
     * null, bindKeys binds nothing, since null is not an instance of either type.
     */
    public KeyboardUtil(Activity activity, EditText editText) {
        this.editText = editText;
        this.keyboardView = activity.findViewById(R.id.keyboard_view);
        bindKeys(keyboardView);
    }

    private void bindKeys(View view) {
        // Recurses through nested groups so keys in any row layout are reached; leaves that are
        // not Buttons are skipped.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindKeys(group.getChildAt(i));
            }
        } else if (view instanceof Button) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey((Button) v);
                }
            });
        }
    }

    private void onKey(Button key) {
        Editable editable = editText.getText();
        Object tag = key.getTag();
        // With no listener set, pressing ok does nothing.
        if ("ok".equals(tag)) {
            if (keyboardListener != null) {
                keyboardListener.onOK();
            }
        } else if ("del".equals(tag)) {
            // Removes the last character, not the one before the cursor; an empty field is left
            // alone.
            if (editable.length() > 0) {
                editable.delete(editable.length() - 1, editable.length());
            }
        } else {
            // Always appends at the end, wherever the cursor is, e.g. keys 1 then 2 add 12 to the
            // end of the text.
            editable.append(key.getText());
        }
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public void setType(int type) {
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }
}
