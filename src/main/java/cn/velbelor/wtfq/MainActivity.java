/*
 * Hosts the home fragment and listens for plain string events on the default EventBus from
 * initialize until onDestroy. Depending on the event, it either starts the login screen or calls
 * refreshDept on the fragment it kept.
 */
package cn.velbelor.wtfq;

import android.content.Intent;

import cn.velbelor.wtfq.base.BaseActivity;
import cn.velbelor.wtfq.ui.home.HomeFragment;
import cn.velbelor.wtfq.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {
    private HomeFragment homeFragment;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initialize() {
        // Registration happens in initialize, which BaseActivity calls from onPostCreate, so
        // non-sticky events posted before then never reach this activity.
        EventBus.getDefault().register(this);
        homeFragment = HomeFragment.newInstance();
        homeFragment.setConfig("https://www.service.example/", "首页");
        // The fragment is added into fl_content and its reference is kept, so onEvent can reach
        // the same instance later.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, homeFragment).commit();
    }

    /**
     * autoLogin：登录失效，回到登录页；login：重新登录后重置首页
     */
    @Subscribe
    public void onEvent(String event) {
        // Any other string posted on the bus is ignored.
        if ("autoLogin".equals(event)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if ("login".equals(event)) {
            homeFragment.refreshDept();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The default bus keeps a reference to every registered subscriber, so leaving this out
        // would keep the destroyed activity reachable.
        EventBus.getDefault().unregister(this);
    }
}
