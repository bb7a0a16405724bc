package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Other users: the follow relation, the follows and fans lists, and whether one user has black-listed another. */
class Users {

    static void register(Backend backend) {
        Store store = backend.store;
        // 0 I follow them, 1 none, 2 both, 3 they follow me
        backend.on("userCenter/ucAttention/mutualAttentionStatus", req -> {
            String other = req.need("otherYipaiId");
            store.need("users", other);
            return store.relation(req.need("myYipaiId"), other);
        });
        // 1 I have black-listed them, 2 both ways, 3 they have black-listed me, 0 neither
        backend.on("userCenter/userCenter/black/hasPullBlackList", req -> {
            String me = req.need("yipaiId");
            String other = req.need("otherYipaiId");
            boolean mine = store.linked("black", me, other);
            boolean theirs = store.linked("black", other, me);
            return mine ? (theirs ? 2 : 1) : (theirs ? 3 : 0);
        });
        backend.on("userCenter/ucAttention/attentionMessage", req -> list(store, req, req.need("yipaiId"), req.need("yipaiId"), true));
        backend.on("userCenter/ucAttention/otherAttentionMessage", req -> list(store, req, req.need("myYipaiId"), req.need("otherYipaiId"), true));
        backend.on("userCenter/ucAttention/fansMessage", req -> list(store, req, req.need("yipaiId"), req.need("yipaiId"), false));
        backend.on("userCenter/ucAttention/otherFansMessage", req -> list(store, req, req.need("myYipaiId"), req.need("otherYipaiId"), false));
    }

    /**
     * A page of the users that owner follows (or that follow owner), newest first, each row with the viewer's
     * relation to it (3 on the viewer's own row) and the time that follow was made.
     */
    private static JsonObject list(Store store, Backend.Req req, String viewer, String owner, boolean follows) {
        store.need("users", owner);
        List<JsonObject> rows = new ArrayList<>();
        for (String id : follows ? store.to("follow", owner) : store.from("follow", owner)) {
            JsonObject user = store.find("users", id);
            if (user == null) {
                continue;
            }
            JsonObject row = Views.row(store, user, viewer);
            if (id.equals(viewer)) {
                row.addProperty("status", 3);
            }
            Long time = follows ? store.linkTime("follow", owner, id) : store.linkTime("follow", id, owner);
            row.addProperty("attentionTime", String.valueOf(time));
            rows.add(row);
        }
        return Store.page(rows, req.getInt("currentPage", 1), req.getInt("pageSize", 10));
    }
}
