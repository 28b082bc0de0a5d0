/*
 * Holds five string readings (humidity, pressure, temperature, weather and wind) and builds one
 * comma-joined line from them. getWeather turns the stored weather code into display text, and
 * getEnvStr uses that text while copying the other four values through unchanged.
 */
package com.gallalio.simple.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class Environment implements Serializable {
    private String humidity;
    private String pressure;
    private String temperature;
    private String weather;
    private String wind;

    /**
     * Appends the non-empty parts in the fixed order weather, temperature, wind, pressure,
     * humidity, with a comma after every part except humidity. With weather "5", temperature "20"
     * and the rest empty, the result is the label for "5", then ",20,", ending in a comma. With
     * all five fields empty, the result is "".
     */
    public String getEnvStr(){
        StringBuilder stringBuilder=new StringBuilder();
        if (!TextUtils.isEmpty(weather)){
            // Calls getWeather rather than reading the raw field, so the line shows the code's
            // label instead of the bare digit.
            stringBuilder.append(getWeather());
            stringBuilder.append(",");
        }
        if (!TextUtils.isEmpty(temperature)){
            stringBuilder.append(temperature);
            stringBuilder.append(",");
        }
        if (!TextUtils.isEmpty(wind)){
            stringBuilder.append(wind);
            stringBuilder.append(",");
        }
        if (!TextUtils.isEmpty(pressure)){
            stringBuilder.append(pressure);
            stringBuilder.append(",");
        }
        if (!TextUtils.isEmpty(humidity)){
            // Humidity is the only part with no comma after it, so the line ends in a comma
            // whenever humidity is empty but some earlier part is present.
            stringBuilder.append(humidity);
        }
        return stringBuilder.toString();
    }

    public String getHumidity() {
        return humidity;
    }

    public String getPressure() {
        return pressure;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWeather() {
        // Both null and "" give ""; getEnvStr never takes this path, because it checks for
        // emptiness before calling this method.
        if (TextUtils.isEmpty(weather)) {
            return "";
        } else {
            // Matches the exact strings "1" to "13" only; inputs such as "01" or " 5" fall through
            // to the default case.
            switch (weather) {
                case "1":
                    return "局部有云";
                case "2":
                    return "多云";
                case "3":
                    return "局部有云/雨";
                case "4":
                    return "雪";
                case "5":
                    return "晴";
                case "6":
                    return "阴有雨/局部有雷暴";
                case "7":
                    return "阴";
                case "8":
                    return "薄雾";
                case "9":
                    return "阴有雨";
                case "10":
                    return "多云有雨";
                case "11":
                    return "多云有雨/局部有雷暴";
                case "12":
                    return "局部有云/雨和雷暴";
                case "13":
                    return "雾";
                // Any unmatched code returns a fixed prefix followed by the raw code, so "14"
                // yields that prefix and then "14", and the value still shows.
                default:
                    return "未知天气" + weather;
            }
        }

    }

    public String getWind() {
        return wind;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }
}
