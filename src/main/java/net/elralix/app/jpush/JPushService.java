package net.elralix.app.jpush;

import cn.jpush.android.service.JCommonService;

// 极光推送公共服务
public class JPushService extends JCommonService {
}
