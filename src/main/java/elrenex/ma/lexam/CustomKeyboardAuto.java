/*
 * Runs an on-screen KeyboardView inside an Activity in place of the system soft keyboard, for
 * AutoCompleteTextView fields. The constructor binds the view, loads the key layout and attaches
 * the key listener. registerAutoCompleteTextView hooks a field so that focusing or tapping it
 * shows the custom keyboard and losing focus hides it. Key presses reach
 * mOnKeyboardActionListener, which edits whichever view currently holds focus. That listener
 * handles Keyboard's cancel and delete codes and the seven private codes, and inserts any other
 * code as a character. Whether the keyboard counts as shown depends only on the KeyboardView's
 * visibility.
 */
package elrenex.ma.lexam;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

public class CustomKeyboardAuto {

    private Activity mHostActivity;
    private KeyboardView mKeyboardView;

    /**
     * viewid must name a KeyboardView that is already in the host's content view, and layoutid
     * must name a keyboard XML resource.
     */
    public CustomKeyboardAuto(Activity host, int viewid, int layoutid) {
        mHostActivity = host;
        mKeyboardView = (KeyboardView)mHostActivity.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
        mKeyboardView.setPreviewEnabled(false); // NOTE Do not show the preview balloons
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);

      // Hide the standard keyboard initially
                mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

     }

    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * The window token of v is used to dismiss the system keyboard. With a null v, only the custom
     * keyboard is shown.
     */
    public void showCustomKeyboard(View v) {
        mKeyboardView.setVisibility(View.VISIBLE);
         mKeyboardView.setEnabled(true);
        if (v != null)
            ((InputMethodManager)mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(), 0);
     }

    /**
     * GONE also gives up the keyboard's layout space, so the views below can use it.
     */
    public void hideCustomKeyboard() {
        mKeyboardView.setVisibility(View.GONE);
         mKeyboardView.setEnabled(false);
   }

    /**
     * resid must name an AutoCompleteTextView. Its focus, click and touch listeners are replaced,
     * since each setter keeps only one listener. The click handler covers taps on a field that
     * already has focus, where no focus change fires.
     */
    public void registerAutoCompleteTextView(int resid) {
        AutoCompleteTextView autoText = (AutoCompleteTextView)mHostActivity.findViewById(resid);
        autoText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) showCustomKeyboard(v); else hideCustomKeyboard();
            }
        });
        autoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
            }
        });
        autoText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AutoCompleteTextView edittext = (AutoCompleteTextView) v;
                int inType = edittext.getInputType();      // Backup the input type
                edittext.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
                edittext.onTouchEvent(event);               // Call native handler
                edittext.setInputType(inType);              // Restore input type
                return true; // Consume touch event
            }
        });
        // Disable spell check
        autoText.setInputType(autoText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {

        @Override public void onKey(int primaryCode, int[] keyCodes) {

            // Get the currently focused view and check if it is an AutoCompleteTextView
            View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
            // Because of the exact class check, subclasses of AutoCompleteTextView and plain
            // EditText fields get no input from this keyboard.
            if( focusCurrent == null || focusCurrent.getClass() != AutoCompleteTextView.class ) return;
            AutoCompleteTextView autoText = (AutoCompleteTextView) focusCurrent;
            Editable editable = autoText.getText();
            // Edits act at the selection start. Delete removes the character before it, and insert
            // adds text there without replacing a selected range.
            int start = autoText.getSelectionStart();

            if (primaryCode == Keyboard.KEYCODE_CANCEL)
                hideCustomKeyboard();
            else if (primaryCode == Keyboard.KEYCODE_DELETE) { // Delete 1 char before cursor
                // The start > 0 check makes delete do nothing at the very beginning of the text.
                if (editable != null && start > 0) editable.delete(start - 1, start);
            }
            else if (primaryCode == CodeClear) {
                if (editable != null ) editable.clear();
            }
            else if (primaryCode == CodeLeft) {
                if (start > 0) autoText.setSelection(start - 1);
            }
            else if (primaryCode == CodeRight) {
                // Example: with "abc" and the cursor at 1, the cursor moves to 2; at 3 it stays
                // where it is.
                if (start < autoText.length()) autoText.setSelection(start + 1);
            }
            else if (primaryCode == CodeAllLeft) {
                autoText.setSelection(0);
             }
            else if (primaryCode == CodeAllRight) {
                autoText.setSelection(autoText.length());
             }
            else if (primaryCode == CodePrev) {
                // focusSearch returns null when no view lies in that direction, and then focus
                // stays where it is.
                View viewPrev = autoText.focusSearch(View.FOCUS_BACKWARD);
                if (viewPrev != null) viewPrev.requestFocus();
            }
            else if (primaryCode == CodeNext) {
                View viewNext = autoText.focusSearch(View.FOCUS_FORWARD);
                if (viewNext != null) viewNext.requestFocus();
            }
            else { // insert character
                // Any other code becomes one UTF-16 character, so code 97 inserts "a". A code
                // above 65535 would be cut to its low 16 bits.
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        // The remaining callbacks are required by the interface and do nothing. Because onText is
        // empty, keys that send a text string produce no input.
        @Override public void onPress(int arg0) {
        }

        @Override public void onRelease(int primaryCode) {
        }

        @Override public void onText(CharSequence text) {
        }

        @Override public void swipeDown() {
        }

        @Override public void swipeLeft() {
        }

        @Override public void swipeRight() {
        }

        @Override public void swipeUp() {
        }
    };

    // Custom key codes used by the keyboard layout

    // Previous TextView
    private static final int CodePrev     = 55000;
    // Next TextView
    private static final int CodeNext     = 55005;
    // Move left inside TextView
    private static final int CodeLeft     = 55002;
    // Move right inside TextView
    private static final int CodeRight    = 55003;
    // Move to start inside TextView
    private static final int CodeAllLeft  = 55001;
    // Move to end inside TextView
    private static final int CodeAllRight = 55004;
    // Clear content
    private static final int CodeClear    = 55006;
}
