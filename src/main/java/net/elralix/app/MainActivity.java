package net.elralix.app;

import com.facebook.react.ReactActivity;

// 启动页：承载 React Native 应用
public class MainActivity extends ReactActivity {
}
