package com.valvovo.calculators;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 所有页面的基类：SplashActivity、MainActivity 和 ShortcutPermissionActivity 都继承它，
 * 以 AppCompat 主题运行。
 */
public class BaseActivity extends AppCompatActivity {
}
