/*
 * Shows weather for one fixed latitude and longitude in three parts: a top panel with the current
 * conditions, a row of five daily forecasts, and arrows that step the top panel through two later
 * forecast slots. onCreate binds the views, labels the five day columns from today's weekday, and
 * starts four AsyncTasks. Three of them fetch JSON over HTTP, parse it on a background thread and
 * post view changes through runOnUiThread; the fourth posts a usage ping. The current-weather task
 * and the three-hour task fill fields (currentTemp, currentCondition, currentIcon and the
 * threeHour lists) that the arrow listeners read later, with forecastInt as the position from 0 to
 * 2. The forward arrow stays disabled until the three-hour task has stored at least two slots.
 */
package com.ixlavan.lakemartinvoice;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Weather extends Activity {


    /**
     * Holds the last parsed response and is shared by the three fetch tasks. Each task assigns its
     * own parse result here just before reading from it.
     */
    JSONObject jObject;
    TextView mDayOneLabel, mDayTwoLabel, mDayThreeLabel, mDayFourLabel, mDayFiveLabel, mCurrentCondition, mCurrentTemp, mForecastTimeLabel,
        mDayOneHighTemp, mDayOneLowTemp, mDayTwoHigh, mDayTwoLow, mDayThreeHigh, mDayThreeLow, mDayFourHigh, mDayFourLow, mDayFiveHigh, mDayFiveLow;
    ImageView mDayOneImage, mDayTwoImage, mDayThreeImage, mDayFourImage, mDayFiveImage, mcurrentConditionIcon;
    ImageButton mBanner, mForward, mBack;
    /**
     * Calendar.DAY_OF_WEEK value from 1 (SUNDAY) to 7 (SATURDAY), set in onCreate just before
     * setDays reads it.
     */
    int day;
    Calendar calendar;
    /**
     * For each three-hour entry, date is reset to the current time and forecastDate is set to the
     * parsed entry time. If parsing fails, forecastDate keeps the previous entry's value.
     */
    Date date, forecastDate;
    /**
     * Filled by getCurrentWeather and used to restore the top panel at position 0. currentIcon
     * already holds the full drawable name with the "weather" prefix; the three-hour icons get
     * that prefix only when they are displayed.
     */
    String currentCondition, currentIcon,currentTemp;
    /**
     * These instance lists start empty for each activity instance and are only appended to. Entry
     * 0 feeds arrow position 1 and entry 1 feeds position 2.
     */
    List<String> threeHourIcons = new ArrayList<String>();
    List<String> threeHourConditions = new ArrayList<String>();
    List<String> threeHourTemperatures = new ArrayList<String>();
    /**
     * Receives the dt_txt of every entry, including those the nine-hour cutoff skips, so its
     * indexes do not line up with the other three-hour lists.
     */
    List<String> forecastTimeStamp = new ArrayList<String>();
    List<String> threeHourTime = new ArrayList<String>();
    LinearLayout mCurrentLayout, mForecastLayout;
    /**
     * 0 is the current conditions, and 1 and 2 are the first two kept forecast slots. The enabled
     * states of the arrows keep the value in that range.
     */
    int forecastInt = 0;






    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_forecast);

        // A permitAll thread policy stops StrictMode from flagging network or disk calls made on
        // the main thread. The fetches themselves run in the AsyncTasks started below.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        mCurrentLayout = (LinearLayout)findViewById(R.id.currentLayout);
        mForecastLayout = (LinearLayout)findViewById(R.id.forecastLayout);


        mDayOneLabel = (TextView)findViewById(R.id.dayOneLabel);
        mDayTwoLabel = (TextView)findViewById(R.id.dayTwoLabel);
        mDayThreeLabel = (TextView)findViewById(R.id.dayThreeLabel);
        mDayFourLabel = (TextView)findViewById(R.id.dayFourLabel);
        mDayFiveLabel = (TextView)findViewById(R.id.dayFiveLabel);

        mDayOneLowTemp = (TextView)findViewById(R.id.dayOneLow);
        mDayOneHighTemp = (TextView)findViewById(R.id.dayOneHigh);
        mDayTwoLow = (TextView)findViewById(R.id.dayTwoLow);
        mDayTwoHigh = (TextView)findViewById(R.id.dayTwoHigh);
        mDayThreeLow = (TextView)findViewById(R.id.dayThreeLow);
        mDayThreeHigh = (TextView)findViewById(R.id.dayThreeHigh);
        mDayFourLow = (TextView)findViewById(R.id.dayFourLow);
        mDayFourHigh = (TextView)findViewById(R.id.dayFourHigh);
        mDayFiveLow = (TextView)findViewById(R.id.dayFiveLow);
        mDayFiveHigh = (TextView)findViewById(R.id.dayFiveHigh);


        mCurrentTemp = (TextView)findViewById(R.id.currentTempLabel);
        mCurrentCondition = (TextView)findViewById(R.id.currentConditionText);

        mcurrentConditionIcon = (ImageView)findViewById(R.id.currentIcon);
        mDayOneImage = (ImageView)findViewById(R.id.dayOneIcon);
        mDayTwoImage = (ImageView)findViewById(R.id.dayTwoIcon);
        mDayThreeImage = (ImageView)findViewById(R.id.dayThreeIcon);
        mDayFourImage = (ImageView)findViewById(R.id.dayFourIcon);
        mDayFiveImage = (ImageView)findViewById(R.id.dayFiveIcon);

        mBanner = (ImageButton)findViewById(R.id.weatherBanner);
        mBack = (ImageButton)findViewById(R.id.forecastBackButton);
        mForward = (ImageButton)findViewById(R.id.forecastForewardButton);
        mForecastTimeLabel = (TextView)findViewById(R.id.forecastTimeLabel);

        // Neither arrow can be pressed until getThreeHourForecast has stored two slots and enables
        // forward. This keeps the get(0) and get(1) calls in both listeners in range.
        mBack.setEnabled(false);
        mBack.setAlpha(.5f);

        mForward.setEnabled(false);
        mForward.setAlpha(.5f);


        // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing MainActivity in the task
        // are closed instead of a new copy being stacked on top.
        mBanner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The position is changed first, and then the switch renders the new one. Forward
                // is turned back on because stepping back always leaves a later slot to move to.
                forecastInt = forecastInt-1;

                mForward.setEnabled(true);
                mForward.setAlpha(1.0f);

                final Resources resOne = getResources();
                int resourceId;
                Drawable imageOne;


                switch (forecastInt){
                    case 0:
                        // currentIcon is already a full drawable name. getIdentifier returns 0
                        // when no drawable has that name, and getDrawable(0) then throws
                        // Resources.NotFoundException.
                        resourceId = resOne.getIdentifier(currentIcon, "drawable", getPackageName());
                        imageOne = resOne.getDrawable(resourceId);
                        mcurrentConditionIcon.setImageDrawable(imageOne);
                        mCurrentCondition.setText(currentCondition);
                        mCurrentTemp.setText(currentTemp);
                        mForecastTimeLabel.setText("CURRENT CONDITIONS");
                        // Position 0 is the lowest, so back is disabled again here.
                        mBack.setEnabled(false);
                        mBack.setAlpha(.5f);
                        break;

                    case 1:
                         // The icon code is prefixed to form a drawable name, so an icon "10n"
                         // looks up the drawable "weather10n".
                         String threeHourConditionIcon = "weather" + threeHourIcons.get(0);
                        resourceId = resOne.getIdentifier(threeHourConditionIcon, "drawable", getPackageName());
                        imageOne = resOne.getDrawable(resourceId);
                        mcurrentConditionIcon.setImageDrawable(imageOne);
                        mCurrentCondition.setText(threeHourConditions.get(0));
                        // intValue truncates toward zero, so "71.83" shows as 71 and "-2.6" shows
                        // as -2. No unit symbol is added, which matches how currentTemp is shown.
                        Double forecastDouble = Double.parseDouble(threeHourTemperatures.get(0));
                        int forecastInteger = forecastDouble.intValue();
                        mCurrentTemp.setText(Integer.toString(forecastInteger));
                        mForecastTimeLabel.setText("CONDITIONS IN 3 HOURS");

                        break;

                    case 2:
                        String threeHourConditionIconTwo = "weather" + threeHourIcons.get(1);
                        resourceId = resOne.getIdentifier(threeHourConditionIconTwo, "drawable", getPackageName());
                        imageOne = resOne.getDrawable(resourceId);
                        mcurrentConditionIcon.setImageDrawable(imageOne);
                        mCurrentCondition.setText(threeHourConditions.get(1));
                        Double forecastDouble2 = Double.parseDouble(threeHourTemperatures.get(1));
                        int forecastInteger2 = forecastDouble2.intValue();
                        mCurrentTemp.setText(Integer.toString(forecastInteger2));
                        mForecastTimeLabel.setText("CONDITIONS IN 6 HOURS");

                }



            }

        });

        mForward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The position is changed first, then rendered. Back is enabled because any
                // position above 0 can step back.
                forecastInt = forecastInt+1;


                mBack.setEnabled(true);
                mBack.setAlpha(1.0f);

                final Resources resOne = getResources();
                int resourceId;
                Drawable imageOne;


                switch (forecastInt){
                    case 0:
                        resourceId = resOne.getIdentifier(currentIcon, "drawable", getPackageName());
                        imageOne = resOne.getDrawable(resourceId);
                        mcurrentConditionIcon.setImageDrawable(imageOne);
                        mCurrentCondition.setText(currentCondition);
                        mCurrentTemp.setText(currentTemp);
                        mForecastTimeLabel.setText("CURRENT CONDITIONS");
                        break;

                    case 1:
                        String threeHourConditionIcon = "weather" + threeHourIcons.get(0);
                        resourceId = resOne.getIdentifier(threeHourConditionIcon, "drawable", getPackageName());
                        imageOne = resOne.getDrawable(resourceId);
                        mcurrentConditionIcon.setImageDrawable(imageOne);
                        mCurrentCondition.setText(threeHourConditions.get(0));
                        Double forecastDouble = Double.parseDouble(threeHourTemperatures.get(0));

                        int forecastInteger = forecastDouble.intValue();
                        mCurrentTemp.setText(Integer.toString(forecastInteger));
                        mForecastTimeLabel.setText("CONDITIONS IN 3 HOURS");

                        break;

                    case 2:
                        String threeHourConditionIconTwo = "weather" + threeHourIcons.get(1);
                        resourceId = resOne.getIdentifier(threeHourConditionIconTwo, "drawable", getPackageName());
                        imageOne = resOne.getDrawable(resourceId);
                        mcurrentConditionIcon.setImageDrawable(imageOne);
                        mCurrentCondition.setText(threeHourConditions.get(1));
                        Double forecastDouble2 = Double.parseDouble(threeHourTemperatures.get(1));
                        int forecastInteger2 = forecastDouble2.intValue();
                        mCurrentTemp.setText(Integer.toString(forecastInteger2));
                        mForecastTimeLabel.setText("CONDITIONS IN 6 HOURS");
                        // Position 2 is the last slot with stored data, so forward is disabled
                        // here.
                        mForward.setEnabled(false);
                        mForward.setAlpha(.5f);
                        break;

                }



            }
        });


        // Calendar.getInstance uses the device's default time zone and locale, so "today" is the
        // device's local day.
        calendar = Calendar.getInstance();

        day = calendar.get(Calendar.DAY_OF_WEEK);
		setDays();


        // Each AsyncTask instance can be executed only once, so a new one is made per fetch. Each
        // task updates its own views when its response arrives, so the panels fill in
        // independently of one another.
        getCurrentWeather task = new getCurrentWeather();
        task.execute();
        getDailyForecast forecastTask = new getDailyForecast();
        forecastTask.execute();

        sendUsage usageTask = new sendUsage();
        usageTask.execute();

        getThreeHourForecast threeHourTask = new getThreeHourForecast();
        threeHourTask.execute();

	}

    // Labels start with tomorrow's day
    private void setDays(){
        // The mapping shifts by one day: on THURSDAY the columns read fri, sat, sun, mon, tue.
        // This matches the daily forecast, which displays days 1 to 5 and skips day 0.
        switch(day) {
            case Calendar.SUNDAY:

                mDayOneLabel.setText("mon");
                mDayTwoLabel.setText("tue");
                mDayThreeLabel.setText("wed");
                mDayFourLabel.setText("thu");
                mDayFiveLabel.setText("fri");
                break;
            case Calendar.MONDAY:
                mDayOneLabel.setText("tue");
                mDayTwoLabel.setText("wed");
                mDayThreeLabel.setText("thu");
                mDayFourLabel.setText("fri");
                mDayFiveLabel.setText("sat");
                break;

            case Calendar.TUESDAY:
                mDayOneLabel.setText("wed");
                mDayTwoLabel.setText("thu");
                mDayThreeLabel.setText("fri");
                mDayFourLabel.setText("sat");
                mDayFiveLabel.setText("sun");
                break;
            case Calendar.WEDNESDAY:
                mDayOneLabel.setText("thu");
                mDayTwoLabel.setText("fri");
                mDayThreeLabel.setText("sat");
                mDayFourLabel.setText("sun");
                mDayFiveLabel.setText("mon");
                break;
            case Calendar.THURSDAY:
                mDayOneLabel.setText("fri");
                mDayTwoLabel.setText("sat");
                mDayThreeLabel.setText("sun");
                mDayFourLabel.setText("mon");
                mDayFiveLabel.setText("tue");
                break;
            case Calendar.FRIDAY:
                mDayOneLabel.setText("sat");
                mDayTwoLabel.setText("sun");
                mDayThreeLabel.setText("mon");
                mDayFourLabel.setText("tue");
                mDayFiveLabel.setText("wed");
                break;
            case Calendar.SATURDAY:
                mDayOneLabel.setText("sun");
                mDayTwoLabel.setText("mon");
                mDayThreeLabel.setText("tue");
                mDayFourLabel.setText("wed");
                mDayFiveLabel.setText("thu");

                break;

        }
        mBanner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // finish() runs on key-down, before the event is passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends a single POST to a usage endpoint. The query string carries the page and device
     * values, and nothing shown on screen depends on the result.
     */
    private class sendUsage extends AsyncTask<String,Void,Void> {
        @Override
        protected Void doInBackground(String... params) {
            // The body stays empty, so zero bytes are written and the parameters travel only in
            // the URL.
            String data = "";
            HttpURLConnection conn;
            OutputStreamWriter wr;
            try {
                URL url = new URL("http://usage.example/lmv/demographic.cfm?page=Weather&device=android");
                conn = (HttpURLConnection) url.openConnection();
                // setDoOutput(true) lets the connection open a request body stream; together with
                // the POST method this sends a form-encoded request.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestMethod("POST");
                wr = new OutputStreamWriter(conn.getOutputStream());
            
            
            

            try {

            
            wr.write( data );
            wr.flush();
           
            wr.close();
            // Reading the input stream waits for the server's reply. The body is collected line by
            // line into result.
            InputStreamReader isr = new InputStreamReader(conn.getInputStream());
        BufferedReader rd = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = rd.readLine()) != null)
            {
                sb.append(line + '\n');
            }

            String result = sb.toString();

            isr.close();
            rd.close();
                // Either catch ends the task with null. A failed ping changes nothing in the UI.
                return null;
            } catch (IOException ex) {
            }

        } catch ( IOException ex ) {

            }
            return null;
        }
    }
    /**
     * Fetches the multi-slot forecast and keeps only the entries more than nine hours ahead. It
     * then enables the forward arrow once two entries are stored.
     */
    private class getThreeHourForecast extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {

            // Create a new HttpClient and Post Header
            DefaultHttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());

            // units=Imperial makes the service report temperatures in Fahrenheit, which the arrow
            // listeners show as whole numbers.
            HttpPost httppost = new HttpPost("http://api.openweathermap.org/data/2.5/forecast?lat=32.73632&lon=-85.96725&units=Imperial&appid=YOUR_OPENWEATHERMAP_APP_ID");

            httppost.setHeader("Content-type", "application/json");

            InputStream inputStream = null;
            String result = null;
            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                inputStream = entity.getContent();
                // json is UTF-8 by default
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();

                String line = null;
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line + "\n");
                }
                result = sb.toString();


                jObject = new JSONObject(result);
                // A missing "list" key throws JSONException here, and the outer catch then ends
                // the task before anything is stored.
                JSONArray jArray = jObject.getJSONArray("list");

                // Extract data from json and store it in the lists
                for(int i=0; i < jArray.length(); i++){
                    try {
                        JSONObject object = jArray.getJSONObject(i);
                        forecastTimeStamp.add(object.getString("dt_txt"));

                        String timestamp = (String) object.get("dt_txt");
                        // dt_txt is parsed with this pattern in the device's default time zone.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                         // date is reset to the current time for every entry, so the cutoff moves
                         // slightly as the loop runs.
                         date = new Date();
                        try {
                            forecastDate = formatter.parse(timestamp);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    catch (JSONException e) {
                        }

                    // The cutoff is now plus nine hours. For example, at 14:10 the cutoff is
                    // 23:10: entries at 15:00, 18:00 and 21:00 are skipped, 00:00 the next day
                    // becomes entry 0 and 03:00 becomes entry 1.
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(forecastDate);
                    c.add(Calendar.HOUR, 9);
                    // after() is strict, so an entry exactly at the cutoff is skipped. If date or
                    // forecastDate is still null from a failed first entry, setTime throws and the
                    // outer catch ends the whole loop.
                    if(calendar.after(c)){
                        try {
                            JSONObject object = jArray.getJSONObject(i);
                            JSONObject main =  object.getJSONObject("main");
                            String temperature = main.getString("temp");
                            // Each kept entry adds one temperature, but each element of its
                            // weather array adds one icon and one condition. The three lists stay
                            // aligned only while every entry has exactly one weather element.
                            threeHourTemperatures.add(temperature);
                            JSONArray weatherArray = object.getJSONArray("weather");
                            for(int j=0; j < weatherArray.length(); j++){
                                try {
                                    JSONObject conditionObject = weatherArray.getJSONObject(j);
                                    String condition = conditionObject.getString("main");
                                    String icon = conditionObject.getString("icon");
                                    threeHourIcons.add(icon);
                                    threeHourConditions.add(condition);


                                }
                                catch(JSONException e) {
                                }
                            }
                        }
                        catch (JSONException e) {
                        }
                    }
                }
                // Requiring more than one condition guarantees that indexes 0 and 1 exist before
                // either arrow can be used.
                if(threeHourConditions.size() > 1){
                    // View state may only change on the UI thread, so enabling forward is posted
                    // there.
                    runOnUiThread(new Runnable() {




                        @Override
                        public void run() {

                            mForward.setEnabled(true);
                            mForward.setAlpha(1.0f);

                        }
                    });
                }




            } catch (Exception e) {
            }
            finally {
                // The stream is closed whether parsing succeeded or not, and any error from close
                // is ignored.
                try{if(inputStream != null)inputStream.close();}catch(Exception squish){}
            }

            return null;
        }
    }
    /**
     * Fetches the daily forecast and fills the five day columns with lows, highs and icons.
     */
    private class getDailyForecast extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            String result = null;
            // These lists are local, so each run starts empty. The UI Runnable below reads them
            // after this method has filled them.
            List<String> minTemps = new ArrayList<String>();
            List<String> maxTemps = new ArrayList<String>();

            List<String> weatherIcons = new ArrayList<String>();

            // Create a new HttpClient and Post Header
            DefaultHttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());

            // cnt=6 asks for six days. Index 0 is not displayed, and indexes 1 to 5 fill the
            // columns labelled by setDays.
            HttpPost httppost = new HttpPost("http://api.openweathermap.org/data/2.5/forecast/daily?lat=32.73632&lon=-85.96725&units=Imperial&cnt=6&mode=json&appid=YOUR_OPENWEATHERMAP_APP_ID");

            httppost.setHeader("Content-type", "application/json");

            InputStream inputStream = null;

            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                inputStream = entity.getContent();
                // json is UTF-8 by default
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();

                String line = null;
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line + "\n");
                }
                result = sb.toString();


                jObject = new JSONObject(result);
                JSONArray jArray = jObject.getJSONArray("list");

                // Extract data from json and store it in the lists
                for(int i=0; i < jArray.length(); i++){
                    try {
                        JSONObject object = jArray.getJSONObject(i);
                        // Min and max are added together, so the two lists always grow by the same
                        // amount. A day missing "temp" adds neither value.
                        JSONObject tempObject = object.getJSONObject("temp");
                        String minTemp = tempObject.getString("min");
                        String maxTemp = tempObject.getString("max");
                        minTemps.add(minTemp);
                        maxTemps.add(maxTemp);
                        JSONArray weatherArray = object.getJSONArray("weather");
                        for(int j=0; j < weatherArray.length(); j++){
                            try{
                                JSONObject conditionObject = weatherArray.getJSONObject(j);
                                // One icon is added per weather element. A day with two elements
                                // pushes every later day's icon back by one index.
                                String icon = conditionObject.getString("icon");
                                weatherIcons.add(icon);
                            }
                            catch(JSONException e){

                            }
                        }

                    }
                    catch (JSONException e) {
                        }
                }
                // Any icons found here are appended after the daily ones. With six days parsed
                // they land at index 6 or beyond, which the display below never reads.
                JSONArray weatherArray = jObject.getJSONArray("weather");
                for(int j=0; j < weatherArray.length(); j++) {
                    try {
                        JSONObject object = weatherArray.getJSONObject(j);
                        String icon = object.getString("icon");
                        weatherIcons.add(icon);

                    } catch (JSONException e) {
                    }
                }




            } catch (Exception e) {
            }
            finally {
                try{if(inputStream != null)inputStream.close();}catch(Exception squish){}
            }

            // This runs after the finally block. A throw from the top-level "weather" lookup below
            // the list loop still leaves the daily values filled and displayed. The columns read
            // indexes 1 to 5, so a day skipped above leaves the row hidden.
            if(minTemps.size() > 5 && weatherIcons.size() > 5){

                // Sizes above 5 guarantee that indexes 1 to 5 exist in both lists. maxTemps has
                // the same size as minTemps, so it needs no separate check.
                runOnUiThread(new Runnable() {
                    Double convert;
                    int tempInt;
                    @Override
                    public void run() {
                        // Each value is parsed as a double and truncated toward zero, so "79.45"
                        // shows as "79℉".
                        convert = Double.parseDouble(minTemps.get(1));
                        tempInt = convert.intValue();
                        mDayOneLowTemp.setText(tempInt + "℉");
                        tempInt = (int)Double.parseDouble(maxTemps.get(1));
                        mDayOneHighTemp.setText(tempInt + "℉");
                        tempInt = (int)Double.parseDouble(minTemps.get(2));
                        mDayTwoLow.setText(tempInt + "℉");
                        tempInt = (int)Double.parseDouble(maxTemps.get(2));
                        mDayTwoHigh.setText(tempInt + "℉");
                        tempInt = (int)Double.parseDouble(minTemps.get(3));
                        mDayThreeLow.setText(tempInt + "℉");
                        tempInt = (int)Double.parseDouble(maxTemps.get(3));
                        mDayThreeHigh.setText(tempInt + "℉");
                        tempInt = (int)Double.parseDouble(minTemps.get(4));
                        mDayFourLow.setText(tempInt + "℉");
                        tempInt = (int)Double.parseDouble(maxTemps.get(4));
                        mDayFourHigh.setText(tempInt + "℉");
                        tempInt = (int)Double.parseDouble(minTemps.get(5));
                        mDayFiveLow.setText(tempInt + "℉");
                        tempInt = (int)Double.parseDouble(maxTemps.get(5));
                        mDayFiveHigh.setText(tempInt + "℉");
                        final Resources resOne = getResources();



                        // As with the arrow views, the icon code becomes a drawable name, so "01d"
                        // looks up "weather01d".
                        String mImageOneName = "weather"+weatherIcons.get(1);
                        String mImageTwoName = "weather"+weatherIcons.get(2);
                        String mImageThreeName = "weather"+weatherIcons.get(3);
                        String mImageFourName = "weather"+weatherIcons.get(4);
                        String mImageFiveName = "weather"+weatherIcons.get(5);

                        int resourceId;

                        resourceId = resOne.getIdentifier(mImageOneName, "drawable", getPackageName());
                        Drawable imageOne = resOne.getDrawable(resourceId);
                        resourceId = resOne.getIdentifier(mImageTwoName, "drawable", getPackageName());
                        Drawable imageTwo = resOne.getDrawable(resourceId);
                        resourceId = resOne.getIdentifier(mImageThreeName, "drawable", getPackageName());
                        Drawable imageThree = resOne.getDrawable(resourceId);
                        resourceId = resOne.getIdentifier(mImageFourName, "drawable", getPackageName());
                        Drawable imageFour = resOne.getDrawable(resourceId);
                        resourceId = resOne.getIdentifier(mImageFiveName, "drawable", getPackageName());
                        Drawable imageFive = resOne.getDrawable(resourceId);
                        mDayOneImage.setImageDrawable(imageOne);
                        mDayTwoImage.setImageDrawable(imageTwo);
                        mDayThreeImage.setImageDrawable(imageThree);
                        mDayFourImage.setImageDrawable(imageFour);
                        mDayFiveImage.setImageDrawable(imageFive);
                        // The row and its icons are shown only after all five columns are set, so
                        // a partly filled row is never made visible here.
                        mForecastLayout.setVisibility(View.VISIBLE);
                        mDayOneImage.setVisibility(View.VISIBLE);
                        mDayTwoImage.setVisibility(View.VISIBLE);
                        mDayThreeImage.setVisibility(View.VISIBLE);
                        mDayFourImage.setVisibility(View.VISIBLE);
                        mDayFiveImage.setVisibility(View.VISIBLE);
                    }
                });
            }


            return null;
        }
    }
    /**
     * Fetches the current conditions and shows the temperature, condition text and icon in the top
     * panel. It also saves these values so the back arrow can restore them at position 0.
     */
    private class getCurrentWeather extends AsyncTask<String, Void, Void> {



        @Override
        protected Void doInBackground(String... params) {

            String result = null;


            // Create a new HttpClient and Post Header
            DefaultHttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());

            HttpPost httppost = new HttpPost("http://api.openweathermap.org/data/2.5/weather?lat=32.73632&lon=-85.96725&units=Imperial&appid=YOUR_OPENWEATHERMAP_APP_ID");

            httppost.setHeader("Content-type", "application/json");

            InputStream inputStream = null;

            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                inputStream = entity.getContent();
                // json is UTF-8 by default
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();

                String line = null;
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line + "\n");
                }
                result = sb.toString();


                // A missing "main" or "temp" key throws here, and the outer catch then ends the
                // task before anything is shown.
                jObject = new JSONObject(result);

                JSONObject object = jObject.getJSONObject("main");
                // The temperature is truncated toward zero, so 88.9 becomes 88 and -0.5 becomes 0.
                double convert = Double.parseDouble(object.getString("temp"));
                final int currentTempInt = (int)convert;
                // Stored as a string so the arrow listeners can set it directly when returning to
                // position 0.
                currentTemp = "" + currentTempInt;
                // The temperature is posted before the condition is parsed. mCurrentLayout is made
                // visible only by the condition update below.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentTemp.setText("" + currentTempInt);
                    }
                });

                JSONArray weatherArray = jObject.getJSONArray("weather");
                // Each weather element overwrites currentCondition and currentIcon and posts its
                // own update. With several elements, the last one ends up both on screen and in
                // the fields.
                for(int i=0; i < weatherArray.length(); i++){
                    try {
                        JSONObject conditionObject = weatherArray.getJSONObject(i);
                        final String condition = conditionObject.getString("main");
                        currentCondition = condition;

                        final Resources resOne = getResources();
                        String imageName = "weather"+conditionObject.getString("icon");
                        currentIcon = imageName;
                        // A missing drawable makes getDrawable throw Resources.NotFoundException,
                        // which the inner JSONException catch does not handle. It ends the loop
                        // through the outer catch, and the panel stays hidden.
                        int resourceId = resOne.getIdentifier(imageName, "drawable", getPackageName());
                        final Drawable imageOne = resOne.getDrawable(resourceId);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mcurrentConditionIcon.setImageDrawable(imageOne);
                                mCurrentCondition.setText(condition);
                                mCurrentLayout.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                    catch(JSONException e){

                    }
                }


            } catch (Exception e) {
            }
            finally {
                // The stream is closed on every path, and any error from close is ignored.
                try{if(inputStream != null)inputStream.close();}catch(Exception squish){}
            }

            return null;
        }
    }



    }
