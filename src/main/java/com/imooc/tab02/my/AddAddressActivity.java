/*
 * Form that either creates a new receiver address or edits an existing one, depending on whether
 * the launching Intent carries a ReceiverAddress.ResultBean. Province, city and county come from a
 * bottom-sheet selector and are kept as a dash-joined label that ends in a dash. On save, that
 * label is joined to the detail text and sent as one address string, which edit mode later splits
 * at its last dash. Save checks the fields, calls modifyAddress or addAddress with the stored user
 * id, and on a success code broadcasts Constant.Refresh and closes.
 */
package com.imooc.tab02.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chihane.jdaddressselector.AddressSelector;
import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.imooc.tab02.BaseActivity;
import com.imooc.tab02.Constant;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.AddAddress;
import com.imooc.tab02.domain.ReceiverAddress;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.service.HttpMethods;

import rx.Subscriber;

public class AddAddressActivity extends BaseActivity implements OnAddressSelectedListener {
    @Bind(R.id.id_receiver_name)
    EditText receiverName;
    @Bind(R.id.id_receiver_phone)
    EditText receiverPhone;
    @Bind(R.id.id_receiver_ems)
    EditText receiverEms;
    @Bind(R.id.id_receiver_detail_address)
    EditText receiverDetailAddress;
    private AddressSelector selector;
    /**
     * Recreated on every tap of the selector button; onAddressSelected dismisses whichever
     * instance was shown last.
     */
    private BottomDialog dialog;
    @Bind(R.id.tv_provinces)
    TextView mProvinces;

    /**
     * Non-null only in edit mode; saveAddress uses it to choose modifyAddress and to send the
     * record id.
     */
    private ReceiverAddress.ResultBean receiverAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // Binding must come before the prefill below, which writes into the bound fields.
        ButterKnife.bind(this);
        receiverAddress = (ReceiverAddress.ResultBean) getIntent().getSerializableExtra(Constant.IntentParameterObject);
        if (receiverAddress != null) {
            receiverName.setText(receiverAddress.getRealname());
            receiverPhone.setText(receiverAddress.getMobile());
            receiverEms.setText(receiverAddress.getPostalcode());
            // The stored address is split at its last dash. For A-B-C-12 Main Rd, the detail is 12
            // Main Rd and the area is A-B-C- with the trailing dash kept, which matches the label
            // format set by onAddressSelected. With no dash, lastIndexOf gives -1, so the detail
            // is the whole string and the area is empty.
            String addressDetail = receiverAddress.getRedundant().substring(receiverAddress.getRedundant().lastIndexOf("-") + 1);
            String areaAddress = receiverAddress.getRedundant().substring(0, receiverAddress.getRedundant().lastIndexOf("-") + 1);
            receiverDetailAddress.setText(addressDetail);
            mProvinces.setText(areaAddress);
        }
    }

    @OnClick(R.id.buttonBottomDialog)
    public void buttonBottomDialog() {
        // A fresh dialog is built each time, with this activity as its listener, so the selection
        // arrives in onAddressSelected.
        dialog = new BottomDialog(this);
        dialog.setAddressProvider(new TestAddressProvider());
        dialog.setOnAddressSelectedListener(this);
        dialog.show();
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Builds the area label and leaves out missing levels. Province P, city C and no county
        // give P-C; a null province with city C gives -C.
        String s = (province == null ? "" : province.name) +
                (city == null ? "" : "-" + city.name) +
                (county == null ? "" : "-" + county.name);
        // The trailing dash separates area from detail once the two are joined on save, and it
        // lets the split at load find the boundary.
        mProvinces.setText(s + "-");
        // A chosen street replaces the detail text; without one, the user's own detail text is
        // kept.
        if (street != null) {
            receiverDetailAddress.setText(street.name);
        }
        dialog.dismiss();
    }

    //保存地址
    @OnClick(R.id.id_save_address)
    public void saveAddress() {
        // Checks name, phone, detail address and postcode in that order and stops at the first
        // empty one with a toast; the content is not checked beyond emptiness.
        if (TextUtils.isEmpty(getEditTextValue(receiverName))) {
            showToast("请输入收件人名");
            return;
        } else if (TextUtils.isEmpty(getEditTextValue(receiverPhone))) {
            showToast("请输入收件人电话");
            return;
        } else if (TextUtils.isEmpty(getEditTextValue(receiverDetailAddress))) {
            showToast("请输入详细收货地址");
            return;
        } else if (TextUtils.isEmpty(getEditTextValue(receiverEms))) {
            showToast("请输入邮编");
            return;
        }
        /*修改地址*/
        if (receiverAddress != null) {
            // Edit mode sends the id saved at login, the area label plus detail as one address
            // string, and the id of the record being edited.
            HttpMethods.getInstance().modifyAddress(
                    SharedPreUtil.getCi_id(this),
                    getEditTextValue(receiverName),
                    mProvinces.getText().toString() + getEditTextValue(receiverDetailAddress),
                    getEditTextValue(receiverPhone),
                    getEditTextValue(receiverEms),
                    "0",
                    receiverAddress.getId(),
                    new Subscriber<AddAddress>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged, so the form stays open with no message to
                            // the user.
                            Log.i("TAG", "" + e.getMessage());
                        }

                        @Override
                        public void onNext(AddAddress addAddress) {
                            Log.i("TAG", addAddress.getMessage());
                            if (addAddress != null) {
                                showToast(addAddress.getMessage());
                                // Only a success code closes the form, after the Refresh broadcast
                                // lets listening screens reload. Any other code keeps the form
                                // open and shows the server message.
                                if (addAddress.getCode() == Constant.SUCCESS_CODE) {
                                    AddAddressActivity.this.sendBroadcast(new Intent(Constant.Refresh));
                                    finish();
                                }
                            }
                        }
                    }
            );
        } else {
            /*添加新地址*/
            HttpMethods.getInstance().addAddress(
                    SharedPreUtil.getCi_id(this),
                    getEditTextValue(receiverName),
                    mProvinces.getText().toString() + getEditTextValue(receiverDetailAddress),
                    getEditTextValue(receiverPhone),
                    getEditTextValue(receiverEms),
                    "1",
                    new Subscriber<AddAddress>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i("TAG", "" + e.getMessage());
                        }

                        @Override
                        public void onNext(AddAddress addAddress) {
                            Log.i("TAG", addAddress.getMessage());
                            if (addAddress != null) {
                                showToast(addAddress.getMessage());
                                // Same success handling as the edit path: broadcast Refresh, then
                                // close.
                                if (addAddress.getCode() == Constant.SUCCESS_CODE) {
                                    AddAddressActivity.this.sendBroadcast(new Intent(Constant.Refresh));
                                    finish();
                                }
                            }
                        }
                    }
            );
        }

    }


}
