/*
 * Lists the names in more_kb_names and, when an entry is tapped, opens the link at the same index
 * of more_kb_links.
 */
package com.lantavel.template.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lantavel.template.R;

public class MoreKeyboards extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.more_kb_names)));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Names and links are matched by position, so both arrays need the same order and length.
        String link = getResources().getStringArray(R.array.more_kb_links)[position];
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
