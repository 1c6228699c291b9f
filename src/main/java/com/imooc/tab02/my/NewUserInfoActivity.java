/*
 * Edits a user's contact card: eleven text fields and four image slots, saved to a server. Tapping
 * an image row first checks the storage read permission. If granted, it opens a single-image
 * picker with a request code for that slot. onActivityResult shows the chosen picture
 * circle-cropped in its slot and adds an UpLoad, carrying that slot's form key, to the shared
 * uploads list. Saving posts the text fields with the user id from shared preferences. On the
 * success code, each queued image is sent as its own multipart request tagged with the id the
 * server returned, then a refresh broadcast goes out and the activity finishes.
 */
package com.imooc.tab02.my;

import android.Manifest;
import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.imooc.tab02.BaseActivity;
import com.imooc.tab02.Constant;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.AddInfo;
import com.imooc.tab02.domain.UpLoad;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.service.HttpMethods;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Subscriber;

public class NewUserInfoActivity extends BaseActivity {

    /**
     * ButterKnife.bind fills these fields in onCreate. They must stay non-private so the binder
     * can assign them.
     */
    @Bind(R.id.et_info_name)
    EditText infoName;
    @Bind(R.id.et_info_phone)
    EditText infoPhone;
    @Bind(R.id.et_info_zhiwei)
    EditText infoZhiwei;
    @Bind(R.id.et_info_company_name)
    EditText infoCompanyName;
    @Bind(R.id.et_info_company_address)
    EditText infoCompanyAddress;
    @Bind(R.id.et_info_chuanzhen)
    EditText infoChuanzhen;
    @Bind(R.id.et_info_email)
    EditText infoEmail;
    @Bind(R.id.et_info_qq)
    EditText infoQQ;
    @Bind(R.id.et_info_momo)
    EditText infoMomo;
    @Bind(R.id.et_info_company_url)
    EditText infoCompanyUrl;
    @Bind(R.id.et_info_remark)
    EditText infoRemark;
    /**
     * The image slots, filled by putImg after a picture is chosen.
     */
    @Bind(R.id.iv_item_info_head)
    ImageView infoHead;
    @Bind(R.id.iv_item_info_wxcode)
    ImageView infoWxcode;
    @Bind(R.id.iv_item_info_companylogo)
    ImageView infoCompanylogo;
    @Bind(R.id.iv_item_info_opposite)
    ImageView infoOpposite;
    /**
     * Permission request codes. requestPermission sends them out and onRequestPermissionsResult
     * receives them back. Only the read code is used in this class.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    /**
     * Picker request codes, one per image slot. onActivityResult switches on them to choose the
     * target ImageView and the upload key. They must differ from each other and from the
     * permission codes.
     */
    private static final int REQUEST_HEAD_IMAGE = 204;
    private static final int REQUEST_WXCODE_IMAGE = 205;
    private static final int REQUEST_COMPANY_LOGO_IMAGE = 206;
    private static final int REQUEST_OPPOSITE_IMAGE = 207;

    /**
     * Pending images in pick order. Entries are only ever added, so picking the same slot twice
     * queues two entries, and saveInfo uploads both.
     */
    private List<UpLoad> uploads = new ArrayList<>();
    private MyBroadcastReceiver myBroadReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_info);
        // Must come after setContentView, because the binder looks the views up in the inflated
        // layout and throws if one is missing.
        ButterKnife.bind(this);
        myBroadReceiver = new MyBroadcastReceiver();
        // Registration here is paired with unregisterReceiver in onDestroy. Between the two,
        // broadcasts with the UPLOAD_IMG action reach the receiver.
        registerReceiver(myBroadReceiver, new IntentFilter(Constant.UPLOAD_IMG));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadReceiver);
    }

    /**
     * Each of the four row handlers only chooses a request code. goUpload does the rest, and the
     * code returned with the picker result decides which slot gets the image.
     */
    @OnClick(R.id.rl_go_head)
    public void goHead() {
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

    @OnClick(R.id.tv_save_info)
    public void saveInfo() {
        // The keys are the server's form field names. Each value comes from getEditTextValue,
        // inherited from BaseActivity.
        Map<String, String> options = new HashMap<>();
        // The uid stored in shared preferences identifies whose card is saved.
        options.put("uid", SharedPreUtil.getCi_id(this));
        options.put("name", getEditTextValue(infoName));
        options.put("phone", getEditTextValue(infoPhone));
        options.put("position", getEditTextValue(infoZhiwei));
        options.put("company", getEditTextValue(infoCompanyName));
        options.put("address", getEditTextValue(infoCompanyAddress));
        options.put("fax", getEditTextValue(infoChuanzhen));
        options.put("remarkword", getEditTextValue(infoRemark));
        options.put("email", getEditTextValue(infoEmail));
        options.put("qq", getEditTextValue(infoQQ));
        options.put("momo", getEditTextValue(infoMomo));
        options.put("theurl", getEditTextValue(infoCompanyUrl));
        // The request is asynchronous, and the callbacks below run when the response arrives. On
        // error nothing is shown and the form stays open.
        HttpMethods.getInstance().addInfo(options, new Subscriber<AddInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AddInfo addInfo) {
                showToast(addInfo.getMessage());
                Log.e("TAG", addInfo.getMessage());
                if (addInfo != null) {
                    // Only the success code uploads images and closes the screen. Any other code
                    // leaves the user on the form after the toast.
                    if (addInfo.getCode() == Constant.SUCCESS_CODE) {
                        if (uploads.size() > 0)
                            for (UpLoad item: uploads) {
                                // Each queued image goes out in its own request under its slot
                                // key. For example, a head picture at /sdcard/a.jpg is sent as
                                // part "headPic" with file name a.jpg, together with the id of the
                                // record just saved.
                                upload(item.getFilePath(), item.getRequestCode(), addInfo.getResult().getId());
                            }
                        // The refresh broadcast is sent whether or not any images were queued.
                        sendBroadcast(new Intent(Constant.Refresh));
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Before opening the picker, checks the runtime read permission for external storage on Jelly
     * Bean and later. If it is not granted, the permission is requested and the picker does not
     * open, so the user has to tap the row again. single() limits the picker to one image, and
     * requestCode returns in onActivityResult.
     */
    private void goUpload(int requestCode) {
        // 公共图库
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            MultiImageSelector.create(NewUserInfoActivity.this)
                    .single()
                    .start(NewUserInfoActivity.this, requestCode);
        }
    }

    /**
     * The system asks for a rationale when the user has denied the permission before. In that case
     * a dialog explains it first: OK asks again, and Cancel does nothing. Otherwise the request
     * goes out directly.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode){
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(NewUserInfoActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the read-permission result is handled here. Every other request code goes to the
        // base class.
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result is not OK, for example the picker was cancelled, the slot and the queue
        // stay unchanged. Request codes not listed here are ignored.
        switch (requestCode) {
            case REQUEST_HEAD_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns its chosen paths under EXTRA_RESULT. In single mode only
                    // the first entry is used.
                    List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    Log.i("TAG", path.get(0).toString());
                    // Showing the image does not upload it. The upload happens only through the
                    // queue entry added next, once the save succeeds.
                    putImg(path.get(0).toString(), infoHead);
                    // "headPic" becomes the multipart part name when this image is uploaded.
                    uploads.add(new UpLoad(path.get(0).toString(), "headPic"));
                }
                break;
            case REQUEST_WXCODE_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    Log.i("TAG", path.get(0).toString());
                    putImg(path.get(0).toString(), infoWxcode);
                    uploads.add(new UpLoad(path.get(0).toString(), "wxcodePic"));
                }
                break;
            case REQUEST_COMPANY_LOGO_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    Log.i("TAG", path.get(0).toString());
                    putImg(path.get(0).toString(), infoCompanylogo);
                    uploads.add(new UpLoad(path.get(0).toString(), "companyLogo"));
                }
                break;
            case REQUEST_OPPOSITE_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    Log.i("TAG", path.get(0).toString());
                    putImg(path.get(0).toString(), infoOpposite);
                    uploads.add(new UpLoad(path.get(0).toString(), "oppositePic"));
                }
                break;
        }
    }

    /**
     * Loads the file asynchronously and crops it to a circle. If the image cannot be loaded, the
     * touxiang drawable is shown instead.
     */
    private void putImg(String path, ImageView imgView) {
        Glide.with(this)
                .load(path)
                .bitmapTransform(new CropCircleTransformation(this))
                .error(R.drawable.touxiang)
                .into(imgView);
    }

    /**
     * Builds a multipart request with three parts, all typed multipart/form-data: the file under
     * key, a fixed description text, and the record id.
     */
    private void upload(String imgPath, String key, String infoID) {
        File file = new File(imgPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part name is the slot key and the file name is the last path segment. For example,
        // key "wxcodePic" with /x/y/code.png gives part wxcodePic, filename code.png.
        MultipartBody.Part body = MultipartBody.Part.createFormData(key, file.getName(), requestFile);
        String descriptionString = "hello, 这是文件描述";
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
        // infoID is the id from the save response, which ties the image to the saved record.
        RequestBody id = RequestBody.create(MediaType.parse("multipart/form-data"), infoID);
        HttpMethods.getInstance().upload(id, description, body, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // getMessage can be null, and Log.i throws on a null message.
                Log.i("TAG", "" + e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() reads the whole body. A failed read throws IOException, which is
                    // caught below, so neither the broadcast nor finish runs in that case.
                    Log.e("TAG", responseBody.string().toString());
                    // Each completed upload sends the refresh broadcast again.
                    sendBroadcast(new Intent(Constant.Refresh));
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Batch form that puts all images into one request, one part per image slot.
     */
    private void upload(List<UpLoad> uploads, String infoID) {
        // The map is keyed by slot name, so two queued images for one slot keep only the later
        // one. For example, two head pictures result in just the second being sent.
        Map<String, MultipartBody.Part> map = new HashMap<>();
        for (UpLoad item : uploads) {
            File file = new File(item.getFilePath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData(item.getRequestCode(), file.getName(), requestFile);
            map.put(item.getRequestCode(), body);
        }
        String descriptionString = "hello, 这是文件描述";
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
        RequestBody id = RequestBody.create(MediaType.parse("multipart/form-data"), infoID);
        // All parts travel in a single request with one shared id and description.
        HttpMethods.getInstance().upload(id, description, map, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("TAG", "" + e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    Log.e("TAG", responseBody.string().toString());
                    // Unlike the single-image form, this one finishes without sending a refresh
                    // broadcast.
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Registered for the UPLOAD_IMG action only while the activity is alive, from onCreate until
     * onDestroy.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
