package org.cocos2dx.hellocpp;

import org.cocos2dx.lib.Cocos2dxActivity;

// the game's activities start from the engine's: onCreateView() and getContext() come from there
public class BaseActivity extends Cocos2dxActivity {

}
