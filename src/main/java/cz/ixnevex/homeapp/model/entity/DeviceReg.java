/*
 * Carries a device token and a notification interval, which Gson maps to the JSON names
 * "device_token" and "notify_interval". @Expose includes both fields when Gson is set to serialize
 * only exposed fields.
 */
package cz.ixnevex.homeapp.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceReg {
    @SerializedName("notify_interval")
    @Expose
    Integer interval;
    @SerializedName("device_token")
    @Expose
    String device_token;

    public DeviceReg(Integer interval, String device_token) {
        this.interval = interval;
        this.device_token = device_token;
    }

    public Integer getInterval() {
        return interval;
    }

    public String getDevice_token() {
        return device_token;
    }
}
