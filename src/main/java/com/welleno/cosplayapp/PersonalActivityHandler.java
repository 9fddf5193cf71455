/*
 * Message handler for PersonalActivity's picture upload. what 0 shows a too-big toast. what 1
 * reloads the avatar and background images from avatarPath and then calls uploadAvatar.
 */
package com.welleno.cosplayapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welleno.toast.ToastUtil;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.util.ImageLoaderUtils;

/**
 * @功能介绍:个人信息的消息类
 *
 */
class PersonalActivityHandler extends Handler {
    final PersonalActivity activity;

    /**
     * 构造方法
     *
     * @param activity
     */
    PersonalActivityHandler(PersonalActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理消息
     *
     * @param msg
     */

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: {//图片太大
                ToastUtil.makeText(activity, "图片太大无法上传~", Toast.LENGTH_SHORT).show();
                break;
            }
            case 1: {//上传图片成功
                //刷新头像和背景图的加载
                ImageLoaderUtils.displayImage(activity,
                        activity.imageBaseUrl + activity.avatarPath + "@300w_300h_1e_1c_100Q",
                        activity.userImage,
                        R.drawable.self_inf_tx_icon_03, R.drawable.self_inf_tx_icon_03, R.drawable.self_inf_tx_icon_03);
                ImageLoaderUtils.displayImage(activity,
                        ApiUrls.imageBaseUrl + activity.avatarPath + "@500w_250h_200x200-5rc_50-20bl_100Q.jpg",
                        activity.bgImage,
                        R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
                //上传头像
                activity.uploadAvatar();
            }
            break;
            default:
                break;
        }
    }
}
