package com.garbemex.smarterenergy.allpublic.slide.serverchoice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.garbemex.smarterenergy.allpublic.R;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;

import app.config.AppConfig;
import app.ids.StringRes;
import app.server.config.ServerAddresses;

import java.util.Collections;

/**
 * Lists the known server addresses with the current one checked; tapping one makes it the base
 * URL of every later request and login. A new address typed in is added to the top of the list.
 */
public class ServerChoiceActivity extends MobileBaseActivity {

    public ListView serverList;
    public EditText addressEdit;
    public ArrayAdapter<String> adapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ServerChoiceActivity.class));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.server_choice_activity);
    }

    @Override
    public void initData() {
        serverList = findView(R.id.server_choice_list);
        addressEdit = findView(R.id.server_choice_input);
    }

    @Override
    public void initViews() {
        // ArrayAdapter keeps the list it is given, so it shows ServerAddresses.urls itself. After
        // prepending, notifyDataSetChanged is all the add button needs.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, ServerAddresses.urls);
        serverList.setAdapter(adapter);
        checkCurrentServer();
    }

    @Override
    public void initListeners() {
        serverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The login page starts every login from serverUrl, so the choice lasts past logout.
                AppConfig.baseUrl = AppConfig.serverUrl = ServerAddresses.urls.get(position);
                // Clears the old check and marks the chosen row.
                checkCurrentServer();
                showSnackbarRes(StringRes.change_server);
            }
        });
        findView(R.id.server_choice_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so an input of only spaces counts as empty. Duplicates are not checked
                // here.
                String url = addressEdit.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    showSnackbarRes(StringRes.please_input_server_address);
                    return;
                }
                // Prepending shifts every row down. The current server must be checked again at
                // its new index, which is why the calls below run in this order. The new address
                // is listed but not selected.
                ServerAddresses.prependUrls(Collections.singletonList(url));
                addressEdit.setText(null);
                adapter.notifyDataSetChanged();
                checkCurrentServer();
            }
        });
    }

    /**
     * Checks the row of the address now in use, if it is in the list.
     */
    public final void checkCurrentServer() {
        // The match uses equals. If serverUrl is not in the list, no row is checked.
        int index = ServerAddresses.urls.indexOf(AppConfig.serverUrl);
        // Without this, the check would stay at the old position after the list shifts.
        serverList.clearChoices();
        if (index >= 0) {
            serverList.setItemChecked(index, true);
        }
    }
}
