/*
 * Passes weather requests from the UI to a WeatherModel obtained from WeatherModel.getInstance(),
 * adding no logic of its own. The auto-refresh flag is kept by the model, not by this ViewModel.
 * Results arrive as an rx Observable, as LiveData, or through a RetrofitNetListener callback,
 * depending on the method.
 */
package cn.garnetro.rongxie.rx99dai.mvvm.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.graphics.Bitmap;

import cn.garnetro.rongxie.rx99dai.entity.weather.QqWeather;
import cn.garnetro.rongxie.rx99dai.entity.weather.WeatherEntity;
import cn.garnetro.rongxie.rx99dai.entity.weather.WeatherJsEntity;
import cn.garnetro.rongxie.rx99dai.mvvm.model.WeatherModel;
import cn.garnetro.rongxie.rx99dai.net.RetrofitNetListener;
import cn.garnetro.rongxie.rx99dai.widget.mdui.ProgressWheel;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import rx.Observable;

public class WeatherViewModel extends ViewModel {
    /**
     * Assigned once in the constructor; every method delegates to it.
     */
    private WeatherModel model;

    public WeatherViewModel() {
        model = WeatherModel.getInstance();
    }

    public boolean isAutoRefresh() {
        return model.isAutoRefresh();
    }

    public void setAutoRefresh(boolean autoRefresh) {
        // The flag is written to the model, so isAutoRefresh reads it back from there rather than
        // from this object.
        model.setAutoRefresh(autoRefresh);
    }

    public Observable<WeatherEntity> fetchWeather(String cityName, String apiKey) {
        return model.fetchWeather(cityName, apiKey);
    }

    public LiveData<Integer> getWeatherCode(String cityName) {
        return model.getWeatherCode(cityName);
    }

    public LiveData<Integer> getAirQuality(String cityName) {
        return model.getAirQuality(cityName);
    }

    public LiveData<Bitmap> getWeatherIconBitmap(String iconUrl) {
        return model.getWeatherIconBitmap(iconUrl);
    }

    public LiveData<WeatherJsEntity> getWeatherJs() {
        return model.getWeatherJs();
    }

    public LiveData<QqWeather> refreshWeather(QqWeather oldWeather, WeatherJsEntity jsEntity, SmartRefreshLayout refreshLayout, ProgressWheel loadingProgress, String qqMapKey, String qqWeatherKey, String apiKey) {
        // The refresh layout and progress wheel are handed straight to the model together with the
        // previous weather and the keys; this class touches neither view itself.
        return model.refreshWeather(oldWeather, jsEntity, refreshLayout, loadingProgress, qqMapKey, qqWeatherKey, apiKey);
    }

    public LiveData<String> getCityName(String address) {
        return model.getCityName(address);
    }

    public void requestQqWeather(WeatherJsEntity jsEntity, String cityName, String qqMapKey, String qqWeatherKey, RetrofitNetListener<QqWeather> listener) {
        model.requestQqWeather(jsEntity, cityName, qqMapKey, qqWeatherKey, listener);
    }
}
