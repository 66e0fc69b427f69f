/*
 * Screen for either adding a new resource or reporting an error on an existing one, chosen by
 * whether the launching intent carries a "resourceId" extra. onCreate binds the views, starts map
 * location, attaches photo capture to three image slots and requests the type list. That request's
 * callback then loads the resource detail in report mode, so the types exist before setResource
 * tries to select one. Field edits and taken photos set the edited flag. Submit only proceeds when
 * that flag is set, and then sends a multipart body built from the fields, the map centre and the
 * photo files. Photo files named in the slots' tags are deleted after a successful submit and on
 * the back key.
 */
package com.pelroria.socialwork.components.ui.resource;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.MapView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.JsonArray;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.LocalResource;
import com.pelroria.socialwork.components.data.structs.DLocation;
import com.pelroria.socialwork.components.data.structs.DNameValue;
import com.pelroria.socialwork.components.data.structs.DOptions;
import com.pelroria.socialwork.components.data.structs.DResource;
import com.pelroria.socialwork.components.data.structs.DSJsonResponse;
import com.pelroria.socialwork.components.data.structs.DSResponse;
import com.pelroria.socialwork.components.ui.UI;
import com.pelroria.socialwork.components.ui.helper.BaiduMapHelper;
import com.pelroria.socialwork.components.ui.helper.PhotoHelper;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;
import com.pelroria.socialwork.components.ui.helper.TopBarHelper;
import com.pelroria.socialwork.components.ui.helper.ValidationHelper;

import java.io.File;
import java.util.List;

/**
 * Implements TextWatcher so the four text fields can share one listener that marks the form as
 * edited.
 */
public class EditResourceActivity extends Activity implements TextWatcher, BaiduMapHelper.MapEventListener {

    @BindView(R.id.top_title) TextView titleView;
    @BindView(R.id.mapView) MapView mapView;
    @BindView(R.id.scrollview)ScrollView scrollView;
    @BindView(R.id.text_name) EditText nameField;
    @BindView(R.id.text_address)EditText addressField;
    @BindView(R.id.text_type) TextView typeField;
    @BindView(R.id.text_phone)EditText phoneField;
    @BindView(R.id.text_desc) EditText descField;
    /**
     * The three photo slots; each slot's tag holds the file name of the picture taken for it, or
     * null if none, and imageFile turns that name back into a File.
     */
    @BindViews({R.id.img_01, R.id.img_02, R.id.img_03}) List<ImageView> imageViews;

    private TopBarHelper topbar = new TopBarHelper();
    private BaiduMapHelper maphelper;
    private PhotoHelper phelper;
    private RemoteHelper rhelper = new RemoteHelper(this);
    /**
     * Null in add mode; otherwise the id of the resource being reported, read from the intent in
     * onCreate and used to choose the submit path and to load the detail.
     */
    private String resourceId;

    /**
     * Set by any text change or by a taken photo; submit does nothing while it is false. Filling
     * the fields in setResource also goes through setText and so sets it.
     */
    private boolean edited;
    private boolean relocated = false;

    /**
     * Single-column picker over types.options; only the first option index of its callback is
     * used.
     */
    private OptionsPickerView<DNameValue> pickerView;
    /**
     * Coordinate of the loaded resource, null until setResource sees one; the my-location button
     * prefers it over the device position.
     */
    private DLocation resLoc;

    /**
     * Type options from the server plus the current selection index, shared by the picker, the
     * type field and both submit paths.
     */
    DOptions types = new DOptions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_resource);
        ButterKnife.bind(this);
        topbar.bind(this);

        resourceId = getIntent().getStringExtra("resourceId");

        // The title switches between the add caption and the error-report caption according to the
        // mode.
        titleView.setText(resourceId == null ? "添加资源" : "资源报错");

        // The helper pins a highlighted marker at the map centre; both submit paths later read
        // lat/lon from centerLocation, so the position sent is whatever sits under that centre.
        maphelper = new BaiduMapHelper(this, mapView);
        maphelper.setCenterMarker(BaiduMapHelper.HIGHLIGHTED_LABEL);
        maphelper.containedInScrollView(scrollView);
        maphelper.startLocation(false, true, true);

        LocalResource local = G.data().local();
        phelper = new PhotoHelper(this, local.tempDir, local.fileDir);

        // Each slot stores itself in imageView before opening the camera, so onActivityResult
        // knows which slot the returned picture belongs to; only one pending capture is tracked at
        // a time.
        for(ImageView vimg : imageViews) {
            vimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageView = vimg;
                    phelper.beginTakingPicture();
                }
            });
        }

        // The type request's callback also starts the detail request in report mode, so the detail
        // is applied only after options have been read and selectWithId can match.
        callTypeList();

        nameField.addTextChangedListener(this);
        addressField.addTextChangedListener(this);
        phoneField.addTextChangedListener(this);
        descField.addTextChangedListener(this);

        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // selectWithIndex maps the picked column index back to an option, whose name is
                // then shown in the type field.
                types.selectWithIndex(options1);
                typeField.setText(types.selectedOption().name);
            }
        }).build();
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClicked()
    {
        // With no edits nothing is sent and no feedback is shown; with a resourceId the form goes
        // out as an error report, otherwise as a new resource.
        if(this.edited) {
            if (this.resourceId != null) {
                reportError(this.resourceId);
            } else {
                addResource();
            }
        }
    }

    @OnClick(R.id.map_my_loc)
    public void onMyLocClicked(){
        if(this.resLoc != null) {
            this.maphelper.moveTo(this.resLoc);
        } else {
            this.maphelper.moveToMyLocation();
        }
    }

    @OnClick(R.id.text_type)
    public void onTypeClicked()
    {
        // The picker stays closed until the type list has loaded at least one option.
        if(this.types.options.size() > 0) {
            this.pickerView.show();
        }
    }

    @Override        //内容改变前
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override       //内容改变时
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Any insert or delete in any of the four fields counts, including text placed by
        // setResource.
        this.edited = true;
    }

    @Override       //完成内容改变
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView has to be forwarded the activity's resume, pause and destroy calls to manage
        // its own rendering.
        mapView.onResume();
    }

    //在Activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are stopped before the map itself is destroyed.
        this.maphelper.stopLocation();
        this.mapView.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key also deletes the files of photos taken; the event is still passed
        // on so the activity closes as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.deleteImageFiles();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful camera result is handled. The file name returned by onPictureTaken
        // becomes the pending slot's tag, and the pending slot is cleared so a later result cannot
        // overwrite it.
        if(phelper.isCameraActivityResult(requestCode) && resultCode == RESULT_OK) {
            edited = true;
            String fname = phelper.onPictureTaken(imageView);
            if(imageView != null) {
                imageView.setTag(fname);
                imageView = null;
            }
        }
    }

    /**
     * Fetches the resource for the given id on behalf of the logged-in user and fills the form; a
     * null or unsuccessful response changes nothing.
     */
    public void callDetail(final String resourceId)
    {
        rhelper.start(G.service().resourceDetail(G.loginUserId(), resourceId), "", new RemoteHelper.CallListener<DSJsonResponse>() {
            @Override
            public void onResponse(DSJsonResponse response, boolean successful) {
                if(response != null && response.success()) {
                    DResource resource = new DResource(resourceId, response.dataAsObject());

                    EditResourceActivity.this.setResource(resource);
                }
            }
        });
    }

    public void callTypeList()
    {
        rhelper.start(G.service().resourceType(), null, new RemoteHelper.CallListener<DSJsonResponse>() {
            @Override
            public void onResponse(DSJsonResponse response, boolean successful) {

                // readOptions runs only for a non-null data array, and the first option becomes
                // the default selection when any exist.
                if(response != null && response.success()) {
                    JsonArray array = response.dataAsArray();
                    if(array != null) {
                        types.readOptions(array);
                    }

                    if(types.options.size() > 0) {
                        types.selectedIndex = 0;
                    }

                    pickerView.setPicker(types.options);
                }

                // Runs whether or not the type request succeeded, so report mode still loads its
                // detail when the types fail to load.
                if(EditResourceActivity.this.resourceId != null) {
                    EditResourceActivity.this.callDetail(EditResourceActivity.this.resourceId);
                }
            }
        });
    }

    @OnClick(R.id.btn_bar_back)
    void onBackClicked()
    {
        finish();
    }

    GestureDetector gestureDetector;
    private ImageView imageView;

    /**
     * The type is shown only when resource.type matches a loaded option (selectedIndex >= 0). The
     * marker and map move happen only when a coordinate is present.
     */
    public void setResource(DResource resource)
    {
        this.topbar.setTitle(resource.name);

        this.nameField.setText(resource.name);
        this.addressField.setText(resource.address);
        // selectWithId looks up the option with the resource's type id; selectedIndex stays below
        // zero when none matches, and the field and picker are then left untouched.
        this.types.selectWithId(resource.type);
        if(this.types.selectedIndex >= 0) {
            this.typeField.setText(this.types.selectedOption().name);
            this.pickerView.setSelectOptions(this.types.selectedIndex);
        }
        this.phoneField.setText(resource.phone);
        this.descField.setText(resource.desc);

        if(resource.coordinate != null) {

            this.resLoc = resource.coordinate;
            // Places a marker at the stored position and centres the map on it, so that position
            // is what gets submitted unless the user pans away.
            this.maphelper.addMarker(this.resLoc,1);
            this.maphelper.moveTo(this.resLoc);
        }
    }

    /**
     * Name and address must be non-empty: ValidationHelper.notEmpty throws ValidationException
     * with the given message, which is toasted, and no request is made. Phone and description may
     * be empty.
     */
    public void addResource() {

        try {
            RemoteHelper.BodyBuilder builder = new RemoteHelper.BodyBuilder();
            builder.addParam("userId", G.loginUserId());
            builder.addParam("name", ValidationHelper.notEmpty(nameField, "资源名称不能为空"));
            builder.addParam("address", ValidationHelper.notEmpty(addressField, "地址不能为空"));
            builder.addParam("phone", phoneField.getText());
            builder.addParam("type", types.selectedId());
            builder.addParam("description", descField.getText());
            // Sends the map centre under the fixed marker, not the device location; posType is
            // sent as the constant 3 on both submit paths.
            DLocation loc = maphelper.centerLocation();
            builder.addParam("lat", loc.latitude);
            builder.addParam("lon", loc.longitude);
            builder.addParam("posType", 3);

            // Empty slots have no tag and yield null, so only taken photos go into the repeated
            // "files" part.
            for (ImageView vimg : imageViews) {
                File f = imageFile(vimg);
                if (f != null) {
                    builder.addFile("files", f);
                }
            }

            // On success finishSubmit removes the local photo copies and closes after an alert; on
            // failure the form stays open for another try.
            rhelper.start(G.service().addResource(builder.build()), "", new RemoteHelper.CallListener<DSResponse>() {
                @Override
                public void onResponse(DSResponse response, boolean successful) {
                    if (response != null && response.success()) {
                        EditResourceActivity.this.finishSubmit();
                    } else {
                        UI.toast(EditResourceActivity.this, "出错，暂时无法提交，稍后重试!");
                    }
                }
            });

        } catch (ValidationHelper.ValidationException ex) {
            UI.toast(this, ex.getMessage());
        }
    }

    /**
     * This path does no validation on name or address. Any exception is printed and toasted, and no
     * request is made.
     */
    public void reportError(final String resourceId)
    {
        try {
            RemoteHelper.BodyBuilder builder = new RemoteHelper.BodyBuilder();
            // Unlike addResource, the id of the resource being reported is sent as well.
            builder.addParam("resourceId", resourceId);
            builder.addParam("userId", G.loginUserId());
            builder.addParam("name", nameField.getText());
            builder.addParam("address", addressField.getText());
            builder.addParam("phone", phoneField.getText());
            builder.addParam("type", types.selectedId());
            builder.addParam("description", descField.getText());
            DLocation loc = maphelper.centerLocation();
            builder.addParam("lat", loc.latitude);
            builder.addParam("lon", loc.longitude);
            builder.addParam("posType", 3);

            for(ImageView vimg: imageViews) {
                // Each slot's imageFile result is passed on as it is, including null for slots
                // without a photo.
                builder.addFile("files", imageFile(vimg));
            }

            rhelper.start(G.service().reportResourceError(builder.build()), "", new RemoteHelper.CallListener<DSResponse>() {
                @Override
                public void onResponse(DSResponse response, boolean successful) {
                    if(response != null && response.success()) {
                        EditResourceActivity.this.finishSubmit();
                    }
                    else {
                        UI.toast(EditResourceActivity.this, "出错，暂时无法提交，稍后重试!");
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            UI.toast(this, "出错，暂时无法提交，稍后重试!");
        }

    }

    @Override
    public void onMapRegionChanged(DLocation center, double distance, float zoom) {
        this.relocated = true;
    }

    @Override
    public void onMarkerSelected(int index) {

    }

    @Override
    public void onMarkerDeselected() {

    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * Maps a slot to its saved picture through the tag; a null tag, a tag that is not a String, or
     * any exception from PhotoHelper yields null.
     */
    public File imageFile(ImageView view)
    {
        try {
            String fname = (String) view.getTag();
            if(fname != null) {
                return phelper.getPictureFile(fname);
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * The local photo files are removed before the alert is shown; the screen finishes only when
     * the alert's button is pressed.
     */
    public void finishSubmit()
    {
        deleteImageFiles();
        UI.alert(this, "提交成功", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    public void deleteImageFiles()
    {
        // Only files that still exist are deleted, so empty slots and repeated calls do nothing.
        for(ImageView vimg : imageViews) {
            File f = imageFile(vimg);
            if(f != null && f.exists()) {
                f.delete();
            }
        }
    }
}
