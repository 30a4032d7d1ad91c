/*
 * Fills DoctorInfoShowActivity's profile screen from the loader's JSON reply. When "Suc" is true
 * and "ErrCode" equals 200, the "Data" object becomes an OnlineDiagItem stored as doctorInfo, and
 * its nested doctor record becomes doctorDetail. The name, title, hospital, price, specialty and
 * introduction views are then set from these. The avatar view is tagged with the picture URL, and
 * unless the URL is empty or the text "null", ImageUtil loads a thumbnail into it using the
 * activity's image callback. Setting doctorInfo is also what lets the activity's service button
 * navigate.
 */
package com.bradador.ksjk.ui;

import android.util.Log;

import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.utils.ImageUtil;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DoctorInfo;
import unnamed.OnlineDiagItem;

class












DoctorInfoShowActivity$2 implements Callback<Object> {
            final DoctorInfoShowActivity activity;

            DoctorInfoShowActivity$2


            (DoctorInfoShowActivity activity) {

                this.activity= activity;
            }

            @Override public void onCallback(Object result) {

                JSONObject rs = (JSONObject) result;
                // A null result is ignored without any message.
                if (rs != null) {

        try {
            // getBoolean throws JSONException when "Suc" is missing or not a boolean; the catch
            // below only logs it.
            if (Boolean.valueOf(rs.getBoolean("Suc"))) {
                int errorcode = rs.optInt("ErrCode");
                if (200 == errorcode) {

                    JSONObject temp = rs.getJSONObject("Data");
                    if (temp != null) {

                        activity.doctorInfo = new OnlineDiagItem(temp);
                        activity.doctorDetail = new DoctorInfo();
                        activity.doctorDetail = activity.doctorInfo.doctorInfo;
                        activity.nameText.setText(activity.doctorDetail.name);
                        activity.titleText.setText(activity.doctorDetail.title);
                        activity.hospitalText.setText(activity.doctorDetail.hospital);
                        activity.priceText.setText("诊费：￥" + activity.doctorInfo.price);
                        activity.goodAtText.setText("擅长：" + activity.doctorDetail.skillDescription);
                        activity.introText.setText("个人简介：" + activity.doctorDetail.shortDescription);
                        activity.serviceButton.setText(activity.doctorInfo.name);
                        String avatarImageUrl = activity.doctorDetail.pictureUrl;
                        // The tag is set before the URL check, so the view carries the URL even
                        // when no image is requested.
                        DoctorInfoShowActivity.getAvatarImage(activity).setTag(avatarImageUrl);
                        if (!avatarImageUrl.equals(null) && !avatarImageUrl.equals("") && !avatarImageUrl.equals("null")) {
                            ImageUtil.setThumbnailView(avatarImageUrl,
                                    DoctorInfoShowActivity.getAvatarImage(activity), DoctorInfoShowActivity.instance,activity.imageCallback,false);
                        }
                    }
                    Log.i("info doctorinfo 127", " doctorinfo:" + activity.doctorInfo.toString());

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
}
