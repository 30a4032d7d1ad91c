/*
 * Lists the delivery addresses and lets the user pick one, or, in edit mode, open one in
 * StoreAddressEditActivity; the add button opens that screen empty. onCreate starts the load task,
 * whose callback refills addresses and sets selectedIndex. Leaving by the back key or the back
 * image returns the selected address with result code 10. A result code 10 from the editor either
 * passes its address straight back or triggers a reload.
 */
package com.bradador.ksjk.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import unnamed.AddressListAdapter;
import unnamed.AddressModel;
import unnamed.CustomerAddressTask2;

/**
 * 收货地址管理，实体为AddressModel实体
 *
 */
public class StoreAddressManageActivity extends bradaDorBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ListView listView;
    private TextView titleText;
    private TextView editButton;
    private TextView addButton;

    /**
     * These are static, so the mode and the selection are shared across instances. initData resets
     * isEditing, but selectedIndex keeps its value until the load callback or a tap changes it.
     */
    public static boolean isEditing = false;
    public static int selectedIndex = 0;

    ArrayList<AddressModel> addresses = new ArrayList<AddressModel>();
    AddressListAdapter addressAdapter;
    AddressModel curAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.store_address_manage_layout);
        super.onCreate(savedInstanceState);


        curAddress = (AddressModel) getIntent().getSerializableExtra("curAddress");

        addressAdapter.setItems(addresses);

        doAsync(loadTask, loadCallback);
    }

    Callable<Object> loadTask = new CustomerAddressTask2(this);
    Callback<Object> loadCallback = new StoreAddressManageActivity$2(this);


    @Override
    public void onClick(View oClickView) {
        if (oClickView == addButton) {
            // No extra is passed, so the editor starts in new-address mode.
            startActivityForResult(new Intent(this, StoreAddressEditActivity.class), 0);
        } else if (oClickView == editButton) {
            if (isEditing) {
                isEditing = false;
                editButton.setText("编辑");
            } else {
                isEditing = true;
                editButton.setText("完成");
            }
            addressAdapter.notifyDataSetChanged();
        } else if (oClickView.getId() == R.id.headtitleplus_backimage) {
            finishWithSelection();
        }
        // Base handling runs after the branches, including after finishWithSelection.
        super.onClick(oClickView);
    }

    private void finishWithSelection() {
        Intent intent = new Intent();

        // The range check covers an empty list. For example, selectedIndex 0 with no addresses
        // sends the result without a "curAddress" extra.
        if (selectedIndex < addresses.size() && selectedIndex >= 0)
            intent.putExtra("curAddress", addresses.get(selectedIndex));

        // Result code 10 is also the value onActivityResult checks for when the editor returns.
        setResult(10, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the selection the same way the back image does, and then the base
        // key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finishWithSelection();

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected final void initViews() {
        editButton = (TextView) findViewById(R.id.headtitleplus_right_titleText);
        editButton.setVisibility(View.VISIBLE);
        editButton.setTextColor(getResources().getColor(R.color.white));
        addButton = (TextView) findViewById(R.id.tv_add_address);
        titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
        listView = (ListView) findViewById(R.id.lv_address);
        listView.setOnItemClickListener(this);
        addButton.setOnClickListener(this);
        // The adapter is created here, and onCreate's setItems call relies on this having run
        // first.
        addressAdapter = new AddressListAdapter(this, addresses);
        listView.setAdapter(addressAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 10) {
            // A returned address is forwarded to this screen's caller and the screen closes. A
            // result without an address makes the list load again instead.
            AddressModel selAddress = (AddressModel) data.getSerializableExtra("curAddress");
            if (selAddress != null) {
                Intent intent = new Intent();
                intent.putExtra("curAddress", selAddress);

                setResult(10, intent);
                finish();
            } else {
                doAsync(loadTask, loadCallback);
            }
        }
    }

    @Override
    protected final void initData() {
        titleText.setText("收货地址");
        addressAdapter.notifyDataSetChanged();
        editButton.setOnClickListener(this);
        editButton.setText("编辑");
        // Each init starts outside edit mode, matching the "编辑" label set above.
        isEditing = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap opens that address in the editor. Otherwise the tap only moves the
        // shared selection and redraws, so the adapter can show the new choice.
        if (isEditing) {
            Intent i = new Intent(StoreAddressManageActivity.this, StoreAddressEditActivity.class);
            i.putExtra("curAddress", addresses.get(position));
            startActivityForResult(i, 0);
        } else {
            StoreAddressManageActivity.selectedIndex = position;
            addressAdapter.notifyDataSetChanged();
        }
    }
}
