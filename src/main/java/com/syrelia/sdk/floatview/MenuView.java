/*
 * Menu of four text items shown next to the floating logo; each item's listener calls back into
 * the open and logout methods here. The menu starts INVISIBLE and is placed by showAt through a
 * direct layout call. It shifts its items by 42 dp when it flips between the left and right side
 * of the screen. The open methods start MSActivity with an int extra "V" and a URL extra "R", or
 * show the warn_notice toast when the configured URL is empty.
 */
package com.syrelia.sdk.floatview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrelia.sdk.MSSdk;
import com.syrelia.sdk.SdkConfig;
import com.syrelia.sdk.bean.GlobalConfig;
import com.syrelia.sdk.config.ApiUrls;
import com.syrelia.sdk.log.Logger2;
import com.syrelia.sdk.utils.AppInfo;
import com.syrelia.sdk.utils.DensityUtils;
import com.syrelia.sdk.utils.PrefsUtils;
import com.syrelia.sdk.utils.ResourceUtils;
import com.syrelia.sdk.view.MSActivity;

public class MenuView extends LinearLayout {
    private TextView accountView;
    private TextView feedbackView;
    private TextView fsView;
    private TextView changeView;
    /**
     * Side of the last showAt call; it is left unchanged when x is exactly screenWidth / 2.
     */
    private boolean atRight = false;
    private String warnText = "";
    /**
     * Side the item positions currently match. It starts true, so the first left-side showAt
     * shifts the items right by 42 dp.
     */
    boolean rightSide = true;

    public MenuView(Context context) {
        super(context);
        init(context);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private Context context;

    private void init(Context context) {
        // The menu stays hidden until the logo is tapped.
        setVisibility(View.INVISIBLE);
        this.context = context;
        // Toast text shared by the three open methods when their URL is not configured.
        warnText = ResourceUtils.getStringById(context, "warn_notice");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are bound here, after inflation, because the children do not exist yet during the
        // constructor.
        bindViews(context);
    }

    private void bindViews(Context context) {
        accountView = findViewById(ResourceUtils.getViewId(context, "tv_account"));
        accountView.setOnClickListener(new MenuAccountClickListener(this));

        fsView = findViewById(ResourceUtils.getViewId(context, "tv_fs"));
        fsView.setOnClickListener(new MenuFsClickListener(this));

        feedbackView = findViewById(ResourceUtils.getViewId(context, "tv_feedback"));
        feedbackView.setOnClickListener(new MenuFeedbackClickListener(this));

        changeView = findViewById(ResourceUtils.getViewId(context, "tv_change"));
        changeView.setOnClickListener(new MenuChangeClickListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Measures with no limit to get the natural content width, then widens the params by 52
        // dp; the cast requires a FrameLayout parent.
        measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // edge
        params.width = getMeasuredWidth() + DensityUtils.dp2px(getContext(), 52);
        setLayoutParams(params);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void showAt(int x, int y, int screenWidth) {
        setVisibility(View.VISIBLE);
        int targetX = x;
        // Example: x 936, width 600 and 48 dp = 144 px give targetX 480, so the menu ends at 1080,
        // one icon width past x.
        if (x > screenWidth / 2) {
            // right side
            targetX = x - getWidth() + DensityUtils.dp2px(getContext(), 48);
        }
        // Placed directly rather than through layout params. DraggableFrameLayout skips its own
        // layout once posX is set, so this position is kept.
        layout(targetX, y, targetX + getWidth(), y + getHeight());
        if (x > screenWidth / 2) {
            atRight = true;
        } else if (x < screenWidth / 2) {
            atRight = false;
        }
        moveButtons(atRight);
        invalidate();
    }

    /**
     * true右侧,false左侧
     */
    private void moveButtons(boolean right) {
        // Shifting only on a side change keeps repeated calls on the same side from adding up
        // offsets.
        if (rightSide == right) {
            return;
        }
        rightSide = right;
        // 42 dp converted to pixels, for example 126 px at density 3.
        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42,
                context.getResources().getDisplayMetrics());
        if (right) {
            accountView.setX(accountView.getX() - offset);
            feedbackView.setX(feedbackView.getX() - offset);
            fsView.setX(fsView.getX() - offset);
            changeView.setX(changeView.getX() - offset);
        } else {
            accountView.setX(accountView.getX() + offset);
            feedbackView.setX(feedbackView.getX() + offset);
            fsView.setX(fsView.getX() + offset);
            changeView.setX(changeView.getX() + offset);
        }
    }

    protected void openUserCenter() {
        //配置用户中心开关
        if (!ApiUrls.userCenter.equals("")) {
            // The token is URI-encoded; app_id comes from MSSdk.mfContext, and device_type is
            // always 0.
            String token = PrefsUtils.getInstance(context).getString("token");
            Intent intent = new Intent(getContext(), MSActivity.class);
            intent.putExtra("V", 102);
            intent.putExtra(
                    "R",
                    ApiUrls.userCenter
                            + "?token="
                            + Uri.encode(token)
                            + "&device_type="
                            + 0
                            + "&app_id="
                            + MSSdk.mfContext.appId);
            // The view's context is not guaranteed to be an Activity, and starting an activity
            // from a non-Activity context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            hide();
        } else {
            Toast.makeText(MSSdk.mContext, warnText, Toast.LENGTH_SHORT).show();
        }
    }

    protected void openPageUrl() {
        if (!ApiUrls.facebookPage.equals("")) {

            Intent intent = new Intent(getContext(), MSActivity.class);
            intent.putExtra("V", 102);
            intent.putExtra("R", ApiUrls.facebookPage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            hide();
        } else {
            Toast.makeText(MSSdk.mContext, warnText, Toast.LENGTH_SHORT).show();
        }
    }

    protected void logout() {
        MSSdk.getInstance().Logout(context);
    }

    protected void openServiceCenter() {
        if (!ApiUrls.customer.equals("")) {
            String token = PrefsUtils.getInstance(context).getString("token");

            Intent intent = new Intent(getContext(), MSActivity.class);
            Logger2.log(GlobalConfig.loginType);
            // Calling "0".equals keeps a null loginType on the else path instead of throwing.
            if ("0".equals(GlobalConfig.loginType)) {
                intent.putExtra("V", 102);
                intent.putExtra(
                        "R",
                        ApiUrls.customer
                                + "?app_id="
                                + MSSdk.mfContext.appId
                                + "&token="
                                + Uri.encode(token)
                                + "&device_type="
                                + 0);
            } else {
                // Other login types open with V set to 1021 and pass the app name, account, title
                // and uuid instead of the token.
                intent.putExtra("V", 1021);
                intent.putExtra(
                        "R",
                        ApiUrls.customer
                                + "?app_id="
                                + MSSdk.mfContext.appId
                                + "&app_name="
                                + Uri.encode(AppInfo.getAppName(getContext()))
                                + "&sname="
                                + Uri.encode(SdkConfig.userAccount)
                                + "&role="
                                + Uri.encode(SdkConfig.userTitle)
                                + "&uid="
                                + SdkConfig.uuid);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            hide();
        } else {
            Toast.makeText(MSSdk.mContext, warnText, Toast.LENGTH_SHORT).show();
        }
    }
}
