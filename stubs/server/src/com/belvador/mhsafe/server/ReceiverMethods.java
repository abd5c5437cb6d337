package com.belvador.mhsafe.server;

import java.util.Collections;
import java.util.Map;

/** Stand-in backend: the methods of the push receiver and the location upload. */
public final class ReceiverMethods {
	public static void register(Routes r) {
		// TRANS_ALARM_MESSAGE_CONFIRM (AlarmParam fire_uuid, atype): "01" full-screen page while the alarm is
		// unconfirmed (fstate "01"), "02" notification only once it is handled, "03" nothing for an unknown alarm
		r.on("alarmMessageConfirm", new Handler() {
			public Object handle(Req q) {
				Map<String, Object> alarm = q.store.find("alarms", "fire_uuid", q.str("fire_uuid"));
				String type = alarm == null ? "03" : "01".equals(Json.str(alarm.get("fstate"))) ? "01" : "02";
				return Collections.singletonList(Json.obj("type", type));
			}
		});
		// TRANS_GET_MONITOR_ALARMDETAIL (WaterWhereParam fexc_uuid): the monitor point of a water alarm
		r.list("getMonitorAlarmDetail", "monitor_alarms").where("fexc_uuid");
		// TRANS_READ_FMESSAGE (ReadMessageParam object_uuid, fread_type, person_name)
		r.insert("redFmessage", "message_reads", "fread_uuid");
		// TRANS_UPLOAD_PERSON_LOCATION (PersontrackParam): one track point
		r.insert("uploadPersonLocation", "person_tracks", "fpersontrack_uuid").set("ftrack_time", "$now")
				.set("fperson_uuid", "$user.person_uuid");
	}
}
