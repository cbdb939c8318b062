package o;

import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.helpers.NotificationHelper;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;
import common.ServiceLocator;
import core.TemplateRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NotificationDispatcher extends NotificationHandler {
    private Bundle extras;

    public NotificationDispatcher(Bundle bundle) {
        NotificationHelper.prepare();
        this.extras = bundle;
    }

    @Override
    public final void handle() {
        ObjectMapper mapper = ObjectMapperFactory.getObjectMapper();
        String events = this.extras.getString("events");
        List list = new ArrayList<>();
        if (events != null) {
            try {
                list.addAll(mapper.readValue(events, List.class));
            } catch (Exception e) {
                // Not a JSON list: the value is taken as a single event.
                if (events != null) {
                    list.add(events);
                }
            }
        }
        for (String event : (List<String>) list) {
            RenderValues renderValues = new RenderValues();
            try {
                Intent intent = new Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION");
                intent.putExtra("target", TemplateRenderer.render(event, renderValues));
                ServiceLocator.broadcastManager().sendBroadcast(intent);
            } catch (Exception e) {
            }
        }
        this.extras.getString("notification");
        try {
            Map map = mapper.readValue(this.extras.getString("payload"), Map.class);
            map.get("flushrepl");
            map.get("type");
            map.get("");
            map.get("pid");
        } catch (Exception e) {
        }
    }
}
