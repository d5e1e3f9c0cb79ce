// Stands in for the app backend's task lists that the level pages read (part of Backend).
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.server.Envelope.map;
import static standin.server.UserArea.num;
import static standin.server.UserArea.text;

/**
 * Task lists: the operators' "tasks" rows {queryType, taskName, jumpCodeName, jumpCode,
 * singlePoints, singleDiamonds, upperPoints, quota (times to do it, optional), iconUrl} of the kind
 * asked for (queryType: 1 daily, 2 to the next title, 3 the task center's sign-in days, 4 today, 5
 * for newcomers), in the order they were put up, as the task rows read them (taskInfo, progressInfo,
 * ...). A task is done as often as the user's "task_done" {uid, taskId} rows say; a sign-in day is
 * done when the user's run of daily sign-ins reaches it. With a logged-in user (the token)
 * acquiredSumPoints is its "users" row's points.
 */
final class LevelArea implements Backend.Area {

    @Override
    public void install(Backend b) {
        Store s = b.store();
        b.route("POST", "live/api/task_center/query_task_list", req -> {
            Map<String, Object> me = s.user(req.token());
            boolean days = "3".equals(req.param("queryType"));
            int run = me == null ? 0 : UserArea.run(s, me);
            int signed = run == 0 ? 0 : (run - 1) % 7 + 1;
            long open = 0;
            List<Object> tasks = new ArrayList<>();
            for (Map<String, Object> t : s.findAll("tasks", "queryType", req.param("queryType", ""))) {
                long done = 0;
                for (Map<String, Object> d : me == null ? List.<Map<String, Object>>of() : s.findAll("task_done", "uid", me.get("id"))) {
                    if (text(d.get("taskId")).equals(text(t.get("id")))) done++;
                }
                long quota = num(t.get("quota")), single = num(t.get("singlePoints")), upper = num(t.get("upperPoints"));
                long got = upper > 0 ? Math.min(upper, done * single) : done * single;
                long left = Math.max(0, (upper > 0 ? upper : single) - got);
                boolean finished = days ? tasks.size() < signed : quota > 0 ? done >= quota : done > 0;
                open += left;
                tasks.add(map("jumpCode", text(t.get("jumpCode")), "jumpCodeName", text(t.get("jumpCodeName")),
                        "singlePoints", text(single), "singleDiamonds", text(num(t.get("singleDiamonds"))), "upperPoints", text(upper),
                        "acquiredPoints", text(got), "notAcquiredPoints", text(left),
                        "taskInfo", map("taskName", t.get("taskName"), "rewardPoints", text(single), "rewardDiamonds", text(num(t.get("singleDiamonds")))),
                        "taskIconInfo", map("resourceThumbUrl", text(t.get("iconUrl"))),
                        "progressInfo", map("taskStatus", finished ? 1 : 0, "quotaShowFlag", quota > 0 ? 1 : 0,
                                "hasFinishQuota", Math.min(done, quota), "stayFinishQuota", Math.max(0, quota - done))));
            }
            Map<String, Object> data = map("taskList", tasks, "notAcquiredSumPoints", text(open), "signedDays", run,
                    "taskRule", s.config.get("taskRule"));
            if (me != null) {
                long diamonds = 0;
                for (Map<String, Object> in : s.findAll("sign_ins", "uid", me.get("id"))) diamonds += num(in.get("diamonds"));
                data.put("acquiredSumPoints", String.valueOf(me.getOrDefault("points", 0)));
                data.put("acquiredSumDiamonds", text(diamonds));
            }
            return Envelope.ok(data);
        });
    }
}
