/*
 * Click handler for the title float that acts on the status of the response the float was created
 * with. Status 3 or lower opens the web activity with session values in the query string. Status 4
 * opens the partial web float, and any other status only reports success code 3. Every click first
 * clears webClicked, so later status 4 polls may reopen the web float.
 */
package app.games.overlay;

import android.content.Intent;
import android.view.View;

import com.lk.games.sdk.activity.GamesWebViewAct;

public class JoinButtonClickListener implements View.OnClickListener {
    public final KnowledgeLayoutInvoker invoker;

    public JoinButtonClickListener(KnowledgeLayoutInvoker invoker) {
        this.invoker = invoker;
    }

    @Override
    public void onClick(View view) {
        invoker.showFloat.controller.webClicked = false;
        // The status comes from the response captured when the float was first shown; the update
        // path does not replace it, so later polls do not change what a click does.
        if (invoker.showFloat.response.getData().getStatus() <= 3) {
            String url = invoker.showFloat.response.getData().getFrontendHomePage() + "?token=" + invoker.showFloat.controller.token + "&anchorid=" + invoker.showFloat.controller.anchorId + "&role=" + invoker.showFloat.controller.role + "&activityid=" + invoker.showFloat.controller.activityId + "&activityitemid=" + invoker.showFloat.controller.activityItemId;
            invoker.showFloat.controller.logMessage("home : " + url);
            Intent intent = new Intent();
            intent.setClass(invoker.showFloat.activity, GamesWebViewAct.class);
            intent.putExtra("url", url);
            invoker.showFloat.activity.startActivity(intent);
        } else if (invoker.showFloat.response.getData().getStatus() == 4) {
            invoker.showFloat.controller.setActivityItemId(invoker.showFloat.response.getData().getActivityitemid());
            invoker.showFloat.controller.showWebFloat(invoker.showFloat.activity, invoker.showFloat.response.getData().getFrontendHomePage());
        } else {
            invoker.showFloat.controller.onSuccess(3);
        }
    }
}
