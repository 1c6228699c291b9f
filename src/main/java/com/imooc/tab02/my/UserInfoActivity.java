/*
 * Shows one user info record and lets the user edit its text fields, replace its four pictures, or
 * delete it. onCreate binds the views, registers a receiver for Constant.Refresh and reads the
 * record ID, then initUI fetches the record and fills the views. Every later Refresh broadcast
 * repeats that fetch. Text rows open ChangeInfoActivity with a flag naming the field and its
 * current text. Picture rows check the storage permission and open a single-image picker, after
 * which onActivityResult uploads the chosen file and broadcasts Refresh. Deleting asks for
 * confirmation, calls the delete service, closes the screen and broadcasts Refresh.
 */
package com.imooc.tab02.my;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.imooc.tab02.BaseActivity;
import com.imooc.tab02.Constant;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.BaseResult;
import com.imooc.tab02.domain.ChangeUserInfoIntentFlag;
import com.imooc.tab02.domain.GetUserInfo;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.service.HttpMethods;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 * infoID is the key for every request this screen makes: fetch, upload and delete. It must be set
 * before any of them runs.
 */
public class UserInfoActivity extends BaseActivity {


    /**
     * These views are filled by ButterKnife.bind in onCreate, which writes them directly. They
     * stay package-visible for that reason.
     */
    @Bind(R.id.tv_info_name)
    TextView infoName;
    @Bind(R.id.tv_info_phone)
    TextView infoPhone;
    @Bind(R.id.tv_info_zhiwei)
    TextView infoZhiwei;
    @Bind(R.id.tv_info_company_name)
    TextView infoCompanyName;
    @Bind(R.id.tv_info_company_address)
    TextView infoCompanyAddress;
    @Bind(R.id.tv_info_chuanzhen)
    TextView infoChuanzhen;
    @Bind(R.id.tv_info_email)
    TextView infoEmail;
    @Bind(R.id.tv_info_qq)
    TextView infoQQ;
    @Bind(R.id.tv_info_momo)
    TextView infoMomo;
    @Bind(R.id.tv_info_company_url)
    TextView infoCompanyUrl;
    @Bind(R.id.tv_info_remark)
    TextView infoRemark;
    @Bind(R.id.iv_item_info_head)
    ImageView infoHead;
    @Bind(R.id.iv_item_info_wxcode)
    ImageView infoWxcode;
    @Bind(R.id.iv_item_info_companylogo)
    ImageView infoCompanylogo;
    @Bind(R.id.iv_item_info_opposite)
    ImageView infoOpposite;

    /**
     * Created and registered in onCreate, then unregistered in onDestroy. Both calls must use this
     * same instance.
     */
    private MyBroadcastReceiver myBroadReceiver;
    /**
     * Read from the launching intent's Constant.IntentParameterParam extra. getStringExtra yields
     * null when the extra is absent.
     */
    private String infoID;


    /**
     * A single Intent aimed at ChangeInfoActivity, shared by every change* handler. Each handler
     * re-puts the flag extra before starting it.
     */
    private Intent intent;//创建意图对象
    /**
     * A shared flag object whose ID is set once in onCreate. The flag and value are overwritten on
     * each click, so a handler must set both before putting the object into the intent.
     */
    private ChangeUserInfoIntentFlag changeUserInfoIntentFlag;//设置意图



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind. Otherwise the required-view
        // lookups find nothing and throw.
        setContentView(R.layout.activity_user_info);

        //通过gradle创建一个文件  ---》 ButterKnife.bind
        ButterKnife.bind(this);

        //这个方法表示指定哪一个类的哪一个方法来接受广播
        myBroadReceiver = new MyBroadcastReceiver();

        intent = new Intent(UserInfoActivity.this, ChangeInfoActivity.class);
        changeUserInfoIntentFlag = new ChangeUserInfoIntentFlag();




        //注册程序中广播的接受器    -----》》》这里面的过滤器，就是指定的要接受哪一类的广播。
        registerReceiver(myBroadReceiver, new IntentFilter(Constant.Refresh));


        //获取到上一个界面传入的参数  --》  infoID
        infoID = getIntent().getStringExtra(Constant.IntentParameterParam);
        // The ID goes into the shared flag before any click can happen, so every edit screen
        // receives the record it belongs to.
        changeUserInfoIntentFlag.setChangeInfoID(infoID);
        // Called only after infoID is read, because the fetch sends it.
        initUI();

    }

    //点击跳转到修改界面
    @OnClick(R.id.rl_go_change_info_name)
    public void changeName() {

        // "name" is the field key the edit screen receives. The other handlers use keys such as
        // "position", "fax", "remarkword" and "theurl", which match the GetUserInfo result getters
        // rather than the view field names.
        changeUserInfoIntentFlag.setChangeFlag("name");//设置意图标志
        // The text currently shown in infoName goes along as the starting value. For example, a
        // displayed name "Li" reaches the edit screen as changeValue "Li".
        changeUserInfoIntentFlag.setChangeValue(getTextViewValue(infoName));

        intent.putExtra(Constant.IntentParameterObject, changeUserInfoIntentFlag);//指定意图参数对象
        // Coming back from the edit screen does not reload anything by itself. The display changes
        // only when a Refresh broadcast reaches myBroadReceiver.
        startActivity(intent);//启动意图

    }

    @OnClick(R.id.rl_go_change_info_phone)
    public void changePhone() {
        changeUserInfoIntentFlag.setChangeFlag("phone");
        changeUserInfoIntentFlag.setChangeValue(getTextViewValue(infoPhone));

        intent.putExtra(Constant.IntentParameterObject, changeUserInfoIntentFlag);
        startActivity(intent);
    }

    @OnClick(R.id.rl_go_change_info_zhiwei)
    public void changeZhiwei() {
        // The key is "position" although the view is infoZhiwei. The edit screen sees only the
        // key.
        changeUserInfoIntentFlag.setChangeFlag("position");
        changeUserInfoIntentFlag.setChangeValue(getTextViewValue(infoZhiwei));

        intent.putExtra(Constant.IntentParameterObject, changeUserInfoIntentFlag);
        startActivity(intent);
    }

    @OnClick(R.id.rl_go_change_info_company)
    public void changeCompanyName() {
        changeUserInfoIntentFlag.setChangeFlag("company");
        changeUserInfoIntentFlag.setChangeValue(getTextViewValue(infoCompanyName));

        intent.putExtra(Constant.IntentParameterObject, changeUserInfoIntentFlag);
        startActivity(intent);
    }

    @OnClick(R.id.rl_go_change_info_company_address)
    public void changeCompanyAddress() {
        changeUserInfoIntentFlag.setChangeFlag("address");
        changeUserInfoIntentFlag.setChangeValue(getTextViewValue(infoCompanyAddress));

        intent.putExtra(Constant.IntentParameterObject, changeUserInfoIntentFlag);
        startActivity(intent);
    }

    @OnClick(R.id.rl_go_change_info_chuanzhen)
    public void changeChuanzhen() {
        // "fax" is the key sent for infoChuanzhen, matching the getFax getter used in initUI.
        changeUserInfoIntentFlag.setChangeFlag("fax");
        changeUserInfoIntentFlag.setChangeValue(getTextViewValue(infoChuanzhen));

        intent.putExtra(Constant.IntentParameterObject, changeUserInfoIntentFlag);
        startActivity(intent);
    }

    @OnClick(R.id.rl_go_change_info_remark)
    public void changeRemark() {
        // "remarkword" matches getRemarkword, which fills infoRemark.
        changeUserInfoIntentFlag.setChangeFlag("remarkword");
        changeUserInfoIntentFlag.setChangeValue(getTextViewValue(infoRemark));

        intent.putExtra(Constant.IntentParameterObject, changeUserInfoIntentFlag);
        startActivity(intent);
    }

    @OnClick(R.id.rl_go_change_info_email)
    public void changeEmail() {
        changeUserInfoIntentFlag.setChangeFlag("email");
        changeUserInfoIntentFlag.setChangeValue(getTextViewValue(infoEmail));

        intent.putExtra(Constant.IntentParameterObject, changeUserInfoIntentFlag);
        startActivity(intent);
    }

    @OnClick(R.id.rl_go_change_info_qq)
    public void changeQQ() {
        changeUserInfoIntentFlag.setChangeFlag("qq");
        changeUserInfoIntentFlag.setChangeValue(getTextViewValue(infoQQ));

        intent.putExtra(Constant.IntentParameterObject, changeUserInfoIntentFlag);
        startActivity(intent);
    }

    @OnClick(R.id.rl_go_change_info_momo)
    public void changeMomo() {
        changeUserInfoIntentFlag.setChangeFlag("momo");
        changeUserInfoIntentFlag.setChangeValue(getTextViewValue(infoMomo));

        intent.putExtra(Constant.IntentParameterObject, changeUserInfoIntentFlag);
        startActivity(intent);
    }

    @OnClick(R.id.rl_go_change_info_company_url)
    public void changeCompanyUrl() {
        // "theurl" matches getTheurl, which fills infoCompanyUrl in initUI.
        changeUserInfoIntentFlag.setChangeFlag("theurl");
        changeUserInfoIntentFlag.setChangeValue(getTextViewValue(infoCompanyUrl));

        intent.putExtra(Constant.IntentParameterObject, changeUserInfoIntentFlag);
        startActivity(intent);
    }




    /*
广播接受者的内部类
 */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        //只要一发出广播，就会执行这个方法
        public void onReceive(Context context, Intent intent) {


            // Any Constant.Refresh broadcast triggers a full refetch of the record, including the
            // ones this activity sends after an upload.
            initUI();


        }
    }


    /**
     * Balances the registerReceiver call in onCreate, so the receiver does not outlive the
     * activity.
     */
    protected void onDestroy() {
        super.onDestroy();
        //取消注册广播
        unregisterReceiver(myBroadReceiver);

    }


    private void initUI() {


        // The fetch is keyed by the ci_id stored through SharedPreUtil plus infoID. Results arrive
        // in onNext, and because onError is empty a failed fetch leaves the views as they were.
        HttpMethods.getInstance().getUserInfo(SharedPreUtil.getCi_id(this), infoID, new Subscriber<GetUserInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GetUserInfo getUserInfo) {

                // The result's picture fields hold paths relative to the upload base, so the
                // prefix is prepended before loading. A path that fails to load shows the fallback
                // drawable set in putImg.
                putImg("http://img.example/Uploads" + getUserInfo.getResult().getPersonimage(), infoHead);
                putImg("http://img.example/Uploads" + getUserInfo.getResult().getWximage(), infoWxcode);
                putImg("http://img.example/Uploads" + getUserInfo.getResult().getCompanylogo(), infoCompanylogo);
                putImg("http://img.example/Uploads" + getUserInfo.getResult().getRemarkimg(), infoOpposite);


                //把其他的赋值
                infoName.setText(getUserInfo.getResult().getName());
                infoPhone.setText(getUserInfo.getResult().getPhone());
                infoZhiwei.setText(getUserInfo.getResult().getPosition());
                infoCompanyName.setText(getUserInfo.getResult().getCompany());
                infoCompanyAddress.setText(getUserInfo.getResult().getAddress());
                infoChuanzhen.setText(getUserInfo.getResult().getFax());
                infoRemark.setText(getUserInfo.getResult().getRemarkword());
                infoEmail.setText(getUserInfo.getResult().getEmail());
                infoQQ.setText(getUserInfo.getResult().getQq());
                infoMomo.setText(getUserInfo.getResult().getMomo());
                infoCompanyUrl.setText(getUserInfo.getResult().getTheurl());

            }
        });

    }

    private void putImg(String path, ImageView imgView) {

        // Every picture is cropped to a circle, including the code and logo images.
        // R.drawable.touxiang replaces any image that cannot be loaded.
        Glide.with(this)
                .load(path)
                .bitmapTransform(new CropCircleTransformation(this)) //圆形
                .error(R.drawable.touxiang)
                .into(imgView);
    }


/*
    上传头像
 */


    @OnClick(R.id.rl_go_head)
    public void goHead() {
        // Each picture row passes its own request code. onActivityResult uses that code to choose
        // the target view and the upload form key.
        goUpload(REQUEST_HEAD_IMAGE);
    }

    @OnClick(R.id.rl_go_wxcode)
    public void goWXcode() {
        goUpload(REQUEST_WXCODE_IMAGE);
    }

    @OnClick(R.id.rl_go_companylogo)
    public void goCompanyLogo() {
        goUpload(REQUEST_COMPANY_LOGO_IMAGE);
    }

    @OnClick(R.id.rl_go_opposite)
    public void goOpposite() {
        goUpload(REQUEST_OPPOSITE_IMAGE);
    }

    //删除
    @OnClick(R.id.tv_del_info)
    public void delUserInfo(){


        // Nothing is deleted until the confirm button is pressed. The request is made only inside
        // the confirm listener.
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText("删除提示");
        pDialog.setContentText("你确定要删除吗~");
        pDialog.setConfirmText("OK");
        pDialog.setCancelText("NO");

        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {


                // The delete request uses the same ci_id and infoID pair as the fetch in initUI.
                HttpMethods.getInstance().delUserInfo(SharedPreUtil.getCi_id(UserInfoActivity.this), infoID, new Subscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("TAG","" + e.getMessage()) ;
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        Log.e("TAG",baseResult.getMessage());
                        showToast(baseResult.getMessage());

                        // The screen closes once the server replies, and the Refresh broadcast
                        // lets other Constant.Refresh receivers reload without the deleted record.
                        finish();
                        sendBroadcast(new Intent(Constant.Refresh));
                    }
                });


                // The dialog closes right after the request starts, without waiting for its
                // result.
                sDialog.cancel();
            }
        });
        pDialog.show();




    }


    private void goUpload(int mark) {


        // JELLY_BEAN is API 16, where READ_EXTERNAL_STORAGE was introduced. On older systems the
        // picker opens without a permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//如果系统是安卓4.1版本以上的系统，就要动态 获取权限
            if (ActivityCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//如果没有读取相册的权限
                // This branch only asks for the permission and does not open the picker. Picking
                // starts from a tap made while the permission is already held.
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
            } else {
                // single() limits the picker to one image, which onActivityResult relies on when
                // it reads only index 0. mark comes back as the request code.
                MultiImageSelector.create(this)
                        .single()
                        .start(this, mark);


            }
        } else {
            MultiImageSelector.create(this)
                    .single()
                    .start(this, mark);
        }


    }

//动态请求权限
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // True when the user has declined before. An explanation dialog is shown first, and the
        // request is made only if OK is pressed. Cancel has no listener and just closes the
        // dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {//申请到权限的回调
        // Only the storage request code is handled here. Any other code is passed to the
        // superclass.
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    //动态申请权限的请求码
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;

 /*
   调用系统相册或者拍照，所需要的Result的code
    */

    private static final int REQUEST_HEAD_IMAGE=204;
    /**
     * Request codes 204 to 207 must stay distinct from each other and from 101 and 102, because
     * onActivityResult switches on them to choose the view and the form key.
     */
    private static final int REQUEST_WXCODE_IMAGE=205;
    private  static final int REQUEST_COMPANY_LOGO_IMAGE=206;
    private  static  final int REQUEST_OPPOSITE_IMAGE=207;




     /*
    打开系统相册或者打开系统的相机进行回调
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each case takes the first selected path and uploads it under its own form key. For
        // example, code 205 (REQUEST_WXCODE_IMAGE) uploads under "wxcodePic" and previews into
        // infoWxcode. A result other than RESULT_OK, such as a cancelled picker, is ignored.
        switch (requestCode) {
            case REQUEST_HEAD_IMAGE:
                if (resultCode == RESULT_OK) {
                    List<String> picPaths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT); //图片路径
                    Log.i("TAG", picPaths.get(0).toString());
                    upload(picPaths.get(0).toString(), "headPic", infoHead);
                }
                break;
            case REQUEST_WXCODE_IMAGE:
                if (resultCode == RESULT_OK) {
                    List<String> picPaths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT); //图片路径
                    Log.i("TAG", picPaths.get(0).toString());
                    upload(picPaths.get(0).toString(), "wxcodePic", infoWxcode);
                }
                break;
            case REQUEST_COMPANY_LOGO_IMAGE:
                if (resultCode == RESULT_OK) {
                    List<String> picPaths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT); //图片路径
                    Log.i("TAG", picPaths.get(0).toString());
                    upload(picPaths.get(0).toString(), "companyLogo", infoCompanylogo);
                }
                break;
            case REQUEST_OPPOSITE_IMAGE:
                if (resultCode == RESULT_OK) {
                    List<String> picPaths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT); //图片路径
                    Log.i("TAG", picPaths.get(0).toString());
                    upload(picPaths.get(0).toString(), "oppositePic", infoOpposite);
                }
                break;

            default:
                break;
        }
    }

    /*
上传头像以及其他的图片
 */

    private void upload(final String imgPath, String key, final ImageView imgView) {

        // The path comes straight from the picker, and the file is sent as it is, without
        // resizing.
        File file = new File(imgPath);

        // The file part and the two text parts below all use the multipart/form-data media type.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // key becomes the form field name, which tells the server which picture slot to replace.
        // The file's own name is kept as the filename.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData(key, file.getName(), requestFile);
        String descriptionString = "hello, 这是文件描述";
        RequestBody description =
                RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
        // The record ID is sent as a plain text part so the server knows which record the picture
        // belongs to.
        RequestBody id =
                RequestBody.create(MediaType.parse("multipart/form-data"), infoID);

        HttpMethods.getInstance().upload(id, description, body, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onStart() {
                super.onStart();
                // The local file is shown as soon as the subscription starts, before the server
                // answers. The preview therefore appears even if the upload later fails.
                putImg(imgPath, imgView);
            }
            @Override
            public void onError(Throwable e) {
                Log.i("TAG", "" + e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // responseBody.string() reads the whole body once and can throw IOException,
                    // which the catch below handles. After logging, the Refresh broadcast makes
                    // initUI reload the stored paths from the server.
                    Log.e("TAG", responseBody.string().toString());
                    sendBroadcast(new Intent(Constant.Refresh));

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
