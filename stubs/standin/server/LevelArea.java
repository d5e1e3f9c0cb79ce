// Stands in for the app backend's task lists that the level pages read (part of Backend).
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.Envelope.map;

/**
 * Task lists (#16): the operators' "tasks" rows {queryType, jumpCodeName, jumpCode, singlePoints,
 * singleDiamonds, upperPoints} of the kind asked for (queryType: 1 daily, 2 to the next title, 3
 * the task center, 4 today, 5 for newcomers), in the order they were put up. With a logged-in user
 * (the token) acquiredSumPoints is its "users" row's points.
 */
final class LevelArea implements Backend.Area {

    @Override
    public void install(Backend b) {
        Store s = b.store();
        b.route("POST", "live/api/task_center/query_task_list", req -> {
            List<Object> tasks = new ArrayList<>();
            for (Map<String, Object> t : s.findAll("tasks", "queryType", req.param("queryType", ""))) {
                tasks.add(new LinkedHashMap<>(t));
            }
            Map<String, Object> me = s.user(req.token());
            Map<String, Object> data = map("taskList", tasks);
            if (me != null) data.put("acquiredSumPoints", String.valueOf(me.getOrDefault("points", 0)));
            return Envelope.ok(data);
        });
    }
}
