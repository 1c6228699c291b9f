/*
 * List adapter for the user's receiver addresses, drawing one row per ReceiverAddress.ResultBean
 * in the list it is given. Each row shows name, phone, the full address string and a checkbox for
 * the default flag. Each row wires four actions: return the address as the activity result, open
 * AddAddressActivity to edit it, delete it after a confirm dialog, or make it the default. Server
 * changes go through HttpMethods with the id stored by SharedPreUtil, and on success they send the
 * Constant.Refresh broadcast so listening screens can reload.
 */
package com.imooc.tab02.my;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.imooc.tab02.Constant;
import com.imooc.tab02.MyApplication;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.DelAddress;
import com.imooc.tab02.domain.ReceiverAddress;
import com.imooc.tab02.domain.SetDefaultAddress;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.service.HttpMethods;
import com.imooc.tab02.view.AlertDialog;
import com.imooc.tab02.view.CommonViewHolder;

import java.util.List;

import rx.Subscriber;


public class AddressAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so clear() and the default-flag updates also change the
     * caller's list.
     */
    private List<ReceiverAddress.ResultBean> mList;
    private Activity activity;
    public AddressAdapter(Activity activity,List<ReceiverAddress.ResultBean> mList){
        this.activity=activity;
        this.mList=mList;
    }
    /**
     * Empties the shared list and redraws; a null list is left alone.
     */
    public void clear() {
        if (mList != null){
            mList.clear();
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Rows read mList directly by position, so getItem and getItemId carry no row data.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder may hand back a recycled row, so every field and listener below is set again
        // for this position.
        CommonViewHolder commonViewHolder = CommonViewHolder.getCommonViewHolder(convertView, activity, R.layout.item_address, parent);
        commonViewHolder.getView(R.id.tv_shop_address_name_man, TextView.class).setText(mList.get(position).getRealname());
        commonViewHolder.getView(R.id.tv_shop_address_phone, TextView.class).setText(mList.get(position).getMobile());
        commonViewHolder.getView(R.id.tv_shop_address, TextView.class).setText(mList.get(position).getRedundant());
        CheckBox cb_m_set_moren_address=commonViewHolder.getView(R.id.m_set_moren_address, CheckBox.class);
        // Both branches set the box because a recycled row keeps its old checked state; "1" marks
        // the default, and any other value shows unchecked.
        if(mList.get(position).getDefaultX().equals("1")){
            cb_m_set_moren_address.setChecked(true);
        }else{
            cb_m_set_moren_address.setChecked(false);
        }
        commonViewHolder.getView(R.id.rl_select_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking works only while the MyApplication flag allows it; otherwise tapping the
                // row does nothing. When it is allowed, the address goes back to the caller under
                // result code 200 and the list screen closes.
                if(MyApplication.isAddressListClickable){
                    Intent mIntent = new Intent();
                    mIntent.putExtra(Constant.IntentParameterObject, mList.get(position));
                    activity.setResult(200, mIntent);
                    activity.finish();
                }

            }
        });
        commonViewHolder.getView(R.id.ll_shop_edit_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the item puts AddAddressActivity into edit mode, where it prefills the
                // form and later calls modifyAddress.
                Intent intent = new Intent(activity,AddAddressActivity.class);
                intent.putExtra(Constant.IntentParameterObject, mList.get(position));
                activity.startActivity(intent);
            }
        });
        commonViewHolder.getView(R.id.m_delete_address, LinearLayout.class).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The delete request runs only from the dialog's confirm button; the cancel
                // listener is empty.
                AlertDialog mAlertDialog = new AlertDialog(activity).builder();
                mAlertDialog.setMsg("确定要删除地址吗?");
                mAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HttpMethods.getInstance().delReceiverAddress(SharedPreUtil.getCi_id(activity), mList.get(position).getId(), new Subscriber<DelAddress>() {

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(DelAddress delAddress) {
                                        // Only a success code triggers the Refresh broadcast and
                                        // the toast; the row is not removed from mList here.
                                        if (delAddress.getCode() == Constant.SUCCESS_CODE) {
                                            activity.sendBroadcast(new Intent(Constant.Refresh));
                                            Toast.makeText(activity, delAddress.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }
                        }).show();

            }
        });
        commonViewHolder.getView(R.id.ll_shop_setnormal_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpMethods.getInstance().setDefaultAddress(SharedPreUtil.getCi_id(activity), mList.get(position).getId(), new Subscriber<SetDefaultAddress>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and also shown as a toast with the exception text.
                        Log.i("error", e.toString());
                        Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(SetDefaultAddress setDefaultAddress) {
                        // On success, this position ends up as the only item flagged "1". The loop
                        // resets every current default to "0", then this item is set. If row 0 was
                        // the default and row 2 is tapped, row 0 becomes "0" and row 2 becomes
                        // "1", so the next getView checks only row 2.
                        if (setDefaultAddress != null && setDefaultAddress.getCode() == Constant.SUCCESS_CODE) {
                            for(ReceiverAddress.ResultBean item:mList){
                                if(item.getDefaultX().equals("1")){
                                    item.setDefaultX("0");
                                }
                            }
                            mList.get(position).setDefaultX("1");
                            activity.sendBroadcast(new Intent(Constant.Refresh));
                        }
                    }
                });

            }
        });
        return commonViewHolder.convertView;
    }
}
