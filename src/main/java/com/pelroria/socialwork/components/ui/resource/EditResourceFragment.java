/*
 * Page fragment hosted by ResourceDetailActivity that shows a resource's fields and a map and lets
 * the user take up to three photos. If resource is assigned before onCreateView runs, the fields
 * are filled from it, with the type shown by its name. Photo capture follows the activity's
 * pattern: a slot records itself, PhotoHelper opens the camera, and the returned file name is
 * stored in that slot's tag. The fragment has no submit path.
 */
package com.pelroria.socialwork.components.ui.resource;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.LocalResource;
import com.pelroria.socialwork.components.data.structs.DResource;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.helper.BaiduMapHelper;
import com.pelroria.socialwork.components.ui.helper.PhotoHelper;

import java.util.List;

public class EditResourceFragment extends PageFragment<ResourceDetailActivity> {

    @BindView(R.id.mapView) MapView mapView;
    @BindView(R.id.text_name) EditText nameField;
    @BindView(R.id.text_address)EditText addressField;
    @BindView(R.id.text_type) EditText typeField;
    @BindView(R.id.text_phone)EditText phoneField;
    @BindView(R.id.text_desc) EditText descField;
    @BindViews({R.id.img_01, R.id.img_02, R.id.img_03}) List<ImageView> imageViews;

    BaiduMapHelper maphelper;
    PhotoHelper phelper;

    /**
     * Must be assigned before the view is created to prefill the form; nothing here applies it
     * again later.
     */
    DResource resource;
    private boolean edited;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_edit_resource, container, false);
        ButterKnife.bind(this, v);

        // Unlike the activity, no location tracking is started and the map is not linked to a
        // scroll view.
        maphelper = new BaiduMapHelper(getActivity(), mapView);

        if(resource != null) {
            nameField.setText(resource.name);
            addressField.setText(resource.address);
            typeField.setText(resource.typeName);
            phoneField.setText(resource.phone);
            descField.setText(resource.desc);
        }

        maphelper.setCenterMarker(BaiduMapHelper.HIGHLIGHTED_LABEL);

        LocalResource local = G.data().local();

        // Built with the fragment rather than the activity, using the same temp and file
        // directories the activity uses.
        phelper = new PhotoHelper(this, local.tempDir, local.fileDir);

        for(ImageView vimg : imageViews) {
            vimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageView = vimg;
                    phelper.beginTakingPicture();
                }
            });
        }
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    //在fragment执行onPause时执行mapView.onPause ()，实现地图生命周期管理
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView is released here; together with onResume and onPause it follows the
        // fragment's lifecycle.
        this.mapView.onDestroy();
    }

    GestureDetector gestureDetector;
    private ImageView imageView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("SW", "onActivityResult " + requestCode);

        // Same handling as the activity: a successful camera result tags the pending slot with the
        // file name and clears the pending slot; both steps are logged under the tag "SW".
        if(phelper.isCameraActivityResult(requestCode) && resultCode == Activity.RESULT_OK) {
            edited = true;
            String fname = phelper.onPictureTaken(imageView);
            Log.d("SW", "onPictureTaken " + fname + " " + imageView);
            if(imageView != null) {
                imageView.setTag(fname);
                imageView = null;
            }
        }
    }
}
