/*
 * Edits a StickerTextView's text in a full-screen translucent dialog whose keyboard is forced
 * open. The constructor builds the views in initView. setUpdateText then records the target
 * sticker, copies its text into the field and replaces the focus listener. The set button calls
 * updateText, which trims the input, writes it to the sticker and to SharedPreferences through
 * saveText, hides the keyboard and dismisses. getSavedText reads that stored value back from the
 * same preferences file and key. Cancel, back and onStop hide the keyboard and dismiss without
 * touching the sticker or the stored text.
 */
package com.dalladex.liveclockphotoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

public class DialogView_Window extends Dialog {
    ImageButton cancelButton;
    ImageButton setTextButton ;
    EditText editText;
    /**
     * Preferences file name used by both saveText and getSavedText; they also share the key
     * "isCommingfromPreviousActivity", so changing either one breaks the round trip.
     */
    String prefsName = "TextViewData" ;
    public StickerTextView updatedTextview ;
    InputMethodManager inputMethodManager;
    public DialogView_Window(@NonNull Context context) {
        super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        // ADJUST_RESIZE resizes the window to make room for the keyboard instead of letting it
        // cover the bottom of the layout.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Views are bound here in the constructor, so editText and both buttons exist before
        // setUpdateText or updateText can be called.
        initView();


    }
    /**
     * Returns the last text saved by saveText, or null if nothing was ever saved under
     * that key.
     */
    public String getSavedText()
    {

        SharedPreferences  prefs = getContext().getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        String  savedText=   prefs.getString("isCommingfromPreviousActivity", null);
        System.out.println("!!!!!!!!!!!!! savedText "+savedText);

        return savedText ;

    }

    public void hideSoftKeyboard()
    {
        // With nothing focused there is no window token to pass, so the keyboard is left as it is.
        View view = this.getCurrentFocus();
        if (view != null) {
           InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    public void saveText(String text){
            SharedPreferences  prefs = getContext().getSharedPreferences(prefsName,Context.MODE_PRIVATE);

             SharedPreferences.Editor editor = prefs.edit();

             editor.putString("isCommingfromPreviousActivity",text);

             // commit writes synchronously, so a getSavedText call right after this returns the
             // new value.
             editor.commit();
    }
    public void initView()
    {
      setContentView(R.layout.dialog);
       cancelButton  = findViewById(R.id.cancel_dialog);
       setTextButton = findViewById(R.id.setText_inStickerView);
       editText = findViewById(R.id.textEdit_update);
        if(this.editText.getText()== null)
        {
            editText.setText("Double tap to edit");
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputMethodManager = (InputMethodManager)  getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which is why every exit
        // path calls hideSoftKeyboard.
        inputMethodManager.toggleSoftInputFromWindow(
                editText.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
        editText.requestFocus();

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Posting defers the keyboard request until the focus callback has returned, so it
                // runs against the settled focus state.
                editText.post(new Runnable() {
                    @Override
                    public void run() {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        inputMethodManager = (InputMethodManager)  getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInputFromWindow(
                                editText.getApplicationWindowToken(),
                                InputMethodManager.SHOW_FORCED, 0);
                        editText.requestFocus();
                        editText.setPressed(true);
                        // Puts the cursor after the last character so typing appends to the
                        // existing text.
                        editText.setSelection(editText.getText().length());
                    }
                });
            }
        });

       editText.requestFocus();
       editText.setPressed(true);
       editText.setSelection(editText.getText().length());

       setTextButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               updateText();
           }
       });
       cancelButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Only the field is cleared and updateText is never called, so the sticker and the
               // stored text stay unchanged.
               editText.setText(null);
               hideSoftKeyboard();
               dismiss();
           }
       });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if ( isShowing() ) {
            dismiss();
        }
        hideSoftKeyboard();
        dismiss();
    }

    @Override
    protected void onStop() {
       super.onStop();
        // Dialog calls onStop when it is dismissed, so this path also runs after the dismiss calls
        // in the other methods.
        hideSoftKeyboard();
        dismiss();
    }

    /**
     * Call this before the set button is pressed; updateText writes to updatedTextview, which is null
     * until this runs.
     */
    public void setUpdateText(StickerTextView stickerTextView) {
    this.updatedTextview  = stickerTextView;
        System.out.println("############ stickerTextView .getText "+stickerTextView.getText());
        // Brings in the sticker's current text; the branch below turns the placeholder into an
        // empty field, so a sticker showing "Double tap to edit" opens with a blank box while
        // "Hello" opens as "Hello".
        editText.setText(stickerTextView.getText());
        if(this.editText.getText()== null)
        {
            editText.setText("Double tap to edit");

            editText.setPressed(true);
            editText.setSelection(editText.getText().length());
        }
        else if (editText.getText().toString().equals("Double tap to edit"))
        {
            editText.setText("");
            editText.setPressed(false);
            editText.setSelection(editText.getText().length());
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputMethodManager = (InputMethodManager)  getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInputFromWindow(
                editText.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
        editText.requestFocus();
        // Only logs whether the keyboard is attached to the field; isAcceptingText changes no
        // state.
        System.out.println(inputMethodManager.isAcceptingText() ? "Software Keyboard was shown" : "Software Keyboard was not shown");

        editText.setPressed(true);
        editText.setSelection(editText.getText().length());

        // Replaces the listener set in initView; the view holds only one focus listener.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                editText.post(new Runnable() {
                    @Override
                    public void run() {

                        InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Asks for the keyboard implicitly and then also toggles it with
                        // SHOW_FORCED, as initView does.
                        keyboard.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        inputMethodManager.toggleSoftInputFromWindow(
                                editText.getApplicationWindowToken(),
                                InputMethodManager.SHOW_FORCED, 0);
                        editText.requestFocus();
                        editText.setPressed(true);
                        editText.setSelection(editText.getText().length());
                    }
                });
            }
        });

    }



    /**
     * Input is trimmed before it is stored: "  Hi " becomes "Hi", and "   " trims to length 0 and
     * takes the placeholder branch.
     */
    public void updateText() {
        // Blank or whitespace-only input stores the placeholder, which setUpdateText clears when
        // the dialog reopens.
        if(editText.getText().toString().trim().length()==0){
            editText.setText("Double tap to edit");
            String text = editText.getText().toString().trim();
            // updatedTextview is the sticker passed to setUpdateText; in this branch the text is
            // always the placeholder.
            updatedTextview.setText(text);
            saveText(text);
            hideSoftKeyboard();
            dismiss();
            return;
        } else {
            String text = editText.getText().toString().trim();
            updatedTextview.setText(text);
            saveText(text);
            hideSoftKeyboard();
            dismiss();
            // Clearing after dismiss leaves the field empty for the next show until setUpdateText
            // fills it again; the blank branch above returns without clearing, so the placeholder
            // stays in the field.
            editText.setText(null);
        }
    }
}
