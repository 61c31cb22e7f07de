package com.xplaygame.guaishoulianxisheng.nearme.gamecenter;

import android.os.Bundle;

import com.sollaza.sdk.MAdsManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity: it starts the ad layer.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MAdsManager.getInstance().initMadsSdk(this);
    }
}
