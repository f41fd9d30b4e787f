/*
 * Replaces the Spinner's own dialog with an AlertDialog built on each tap. The adapter's items are
 * copied into a full list and into a filtered adapter. The search box refills the filtered adapter
 * from the full list on every edit, and a tap on a row maps it back to its index in the full list
 * before selecting it.
 */
package com.ellalia.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A Spinner whose tap opens a dialog with a search box above the list of its adapter's items.
 * Typing keeps the items whose text (toString) contains the typed text, in any letter case;
 * picking one selects it in the spinner.
 */
public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context) {
        super(context, MODE_DIALOG);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, MODE_DIALOG);
    }

    @Override
    public boolean performClick() {
        // With no adapter the tap is not handled and no dialog opens.
        SpinnerAdapter adapter = getAdapter();
        if (adapter == null) {
            return false;
        }
        // The items are copied at tap time, so adapter changes made while the dialog is open are
        // not seen until the next tap.
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        Context context = getContext();
        // The adapter gets its own copy because clear() and add() change its backing list, and
        // items must keep every entry.
        ArrayAdapter<Object> shown = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>(items));
        EditText search = new EditText(context);
        search.setHint("Search");
        search.setSingleLine();
        ListView list = new ListView(context);
        list.setAdapter(shown);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(search);
        content.addView(list);

        // A null listener on Close just dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton("Close", null)
                .create();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or all-space query matches every item, because every string contains
                // the empty string.
                String query = s.toString().trim().toLowerCase();
                shown.clear();
                for (Object item : items) {
                    if (String.valueOf(item).toLowerCase().contains(query)) {
                        shown.add(item);
                    }
                }
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            // indexOf returns the first equal item, so among items equal by equals the first one
            // is selected.
            setSelection(items.indexOf(shown.getItem(position)));
            dialog.dismiss();
        });
        dialog.show();
        return true;
    }
}
