/*
 * Edits the cached user's nickname and gender and saves them to the server; type 1 marks a flow
 * where the user may skip and lands on the main tab screen afterwards. onCreate fills the form
 * from the "UserInfo" object in SPUtil, onClick keeps the two radio buttons exclusive by hand, and
 * the complete button validates the nickname, sends a ModifyProfile request and on success writes
 * the new values back into the cached user. The camera area starts a capture that writes to a
 * timestamped file under SDPATH, and onActivityResult shows any inline bitmap the camera returns
 * in the header image.
 */
package com.obveza.driver.profile.editperson;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obveza.driver.R;
import com.obveza.driver.main.MainTabActivity;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.model.response.BaseData;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BaseActivity;
import com.obveza.driver.profile.editperson.model.ModifyProfile;
import com.obveza.driver.selectpicture.PictureActivity;
import com.obveza.driver.server.CallBackAdapter;
import com.obveza.driver.server.RestClient;
import com.obveza.driver.utils.SPUtil;
import com.obveza.driver.utils.log.Logger;

import java.io.File;

public class EditProfileActivity extends BaseActivity implements View.OnClickListener{

    private ImageView ivBackEditProfile;
    private TextView tvTitleCenter;
    private TextView tvOK;
    private TextView tvSkipEditProfile;
    private EditText etEditActivity;
    private ImageView ivHeaderEditProfileActivity;
    private RelativeLayout rlCamera;
    private RadioButton cbMan;
    private RadioButton cbWoman;

    /**
     * Built once when the class loads, from the external storage root plus a fixed folder; capture
     * files are named inside it.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory()+ "/ycx_driver/";
    private int type;// 0默认 1可跳过，完成后进入主页
    /**
     * Request code for the picture-selection screen started by goPicture.
     */
    public static final int TAKE_PICTURE = 600;
    /**
     * Request code for the camera capture; onActivityResult reacts only to this code.
     */
    public static final int TAKE_PHOTO = 601;
    /**
     * Full path of the most recent capture file, set in goCamera.
     */
    private String capturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // A missing extra defaults to 0, the plain edit flow with no skip option and a result
        // returned to the caller.
        type = getIntent().getIntExtra("type",0);

        View include = findViewById(R.id.includeEditProfile);
        ivBackEditProfile = (ImageView) include.findViewById(R.id.ivTitleBack);
        tvTitleCenter = (TextView) include.findViewById(R.id.tvTitleCenter);
        tvTitleCenter.setText(R.string.edit_person_info);
        tvOK = (TextView) include.findViewById(R.id.tvTitleRight);
        tvOK.setText(R.string.edit_person_complete);
        tvSkipEditProfile = (TextView) findViewById(R.id.tvSkipEditProfile);
        tvOK.setOnClickListener(this);
        tvSkipEditProfile.setOnClickListener(this);
        ivBackEditProfile.setOnClickListener(this);

        if (type == 1) {
            tvSkipEditProfile.setVisibility(View.VISIBLE);
        }else{
            tvSkipEditProfile.setVisibility(View.GONE);
        }

        ivHeaderEditProfileActivity = (ImageView) findViewById(R.id.ivHeaderEditProfileActivity);
        cbMan = (RadioButton) findViewById(R.id.cbManEditActivity);
        cbWoman = (RadioButton) findViewById(R.id.cbWomanEditActivity);
        // Both buttons get click handlers because onClick sets each pair explicitly, keeping
        // exactly one checked and the header image in step.
        cbMan.setOnClickListener(this);
        cbWoman.setOnClickListener(this);
        etEditActivity = (EditText) findViewById(R.id.etEditActivity);

        //显示个人信息
        User userInfo = SPUtil.getInstance().getObjectForKey("UserInfo",User.class);
        // Only the exact gender string "男" selects the man button and header; any other value,
        // null included, selects woman.
        if ("男".equals(userInfo.getGender())){
            cbWoman.setChecked(false);
            cbMan.setChecked(true);
            ivHeaderEditProfileActivity.setBackgroundResource(R.drawable.header_man);
        }else{
            cbWoman.setChecked(true);
            cbMan.setChecked(false);
            ivHeaderEditProfileActivity.setBackgroundResource(R.drawable.header_woman);
        }
        etEditActivity.setText(userInfo.getNickname());

        rlCamera = (RelativeLayout) findViewById(R.id.rlCamera);
        rlCamera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlCamera:
                goCamera();
                break;
            case R.id.cbManEditActivity:
                Logger.i("lxm","man");
                cbMan.setChecked(true);
                cbWoman.setChecked(false);
                ivHeaderEditProfileActivity.setBackgroundResource(R.drawable.header_man);
                break;
            case R.id.cbWomanEditActivity:
                Logger.i("lxm","woman");
                cbWoman.setChecked(true);
                cbMan.setChecked(false);
                ivHeaderEditProfileActivity.setBackgroundResource(R.drawable.header_woman);
                break;
            // Skipping opens the main tab screen without saving anything and closes this one.
            case R.id.tvSkipEditProfile:
                Intent intent = new Intent(this, MainTabActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.ivTitleBack:
                finish();
                break;
            case R.id.tvTitleRight:
                ModifyProfile modifyProfile = new ModifyProfile();
                final String nickName = etEditActivity.getText().toString();
                // A blank or whitespace-only nickname stops here with a toast, before the dialog
                // or any request; the untrimmed text is what gets sent.
                if (nickName == null || "".equals(nickName.trim())) {
                    Toast.makeText(this, "请输入昵称", Toast.LENGTH_LONG).show();
                    return;
                }
                modifyProfile.setNickname(nickName);
                // Gender is derived from the man button alone, so any state where it is unchecked
                // sends "女".
                modifyProfile.setGender(cbMan.isChecked()?"男":"女");
                showWaitingDialog();
                String token = SPUtil.getInstance().getStringForKey("token");
                RestClient.getMultipartApiService().modifyProfile(token,modifyProfile).enqueue(new CallBackAdapter<BaseResponse<BaseData>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<BaseData> body) {
                        dismissWaitingDialogIfShowing();
                        // On success the cached user is reloaded and updated with the values just
                        // sent, so later reads of "UserInfo" see them.
                        User user = SPUtil.getInstance().getObjectForKey("UserInfo",com.obveza.driver.model.publicclass.User.class);
                        user.setGender(cbMan.isChecked()?"男":"女");
                        Logger.i("lxm", "修改个人信息页");
                        user.setNickname(nickName);
                        SPUtil.getInstance().putObjectForKey("UserInfo",user);

                        // type 1 continues to the main tab screen; otherwise result code 200 tells
                        // the caller the profile changed. Both paths close this screen.
                        if(type == 1){
                            Intent intent1 = new Intent(EditProfileActivity.this, MainTabActivity.class);
                            startActivity(intent1);
                        }else{
                            Intent intent = new Intent();
                            setResult(200,intent);
                            Logger.i("lxm","........");
                        }

                        finish();
                    }

                    @Override
                    public void onFailure(int errCode) {
                        // On failure the dialog closes and the form stays as entered, so the user
                        // can retry.
                        dismissWaitingDialogIfShowing();
                    }
                });
                break;
        }
    }


    private void goPicture() {
        Intent intent = new Intent(this,PictureActivity.class);
        startActivityForResult(intent,TAKE_PICTURE);
    }


    private void goCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The current time in milliseconds names the file, e.g. 1600000000000.jpg under SDPATH, so
        // each capture gets a fresh name.
        capturePath = SDPATH + System.currentTimeMillis() + ".jpg";

        // A file: address would be refused on Android 7 and later, so the file goes through the
        // app's FileProvider, and the camera may write it.
        Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(capturePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent,TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = null;
        Uri uri = null;
        // Any other request code, TAKE_PICTURE included, falls through with no effect.
        switch (requestCode){
            case TAKE_PHOTO:
                Logger.i("lxm","photo");
                if (data != null) {
                    uri = data.getData();
                    // When the reply carries no Uri, the camera's small inline bitmap under the
                    // "data" extra is shown in the header; a reply with a Uri changes nothing
                    // here.
                    if (uri == null) {
                        Bundle extra = data.getExtras();
                        if (extra != null) {
                            photo = (Bitmap) extra.get("data");
                            ivHeaderEditProfileActivity.setImageBitmap(photo);
                        }
                    }

                }
                break;
        }

    }


}
