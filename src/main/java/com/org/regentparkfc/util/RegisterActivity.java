/*
 * Collects a player's details and, before the app's "register" flag is set, also a parent account,
 * then sends the player's birth date and sex to a training-session endpoint. Picking a date fills
 * myCalendar, and updateLabel derives the age and the schoolyear that submit checks. The gallery
 * and camera buttons go through runtime permission checks, then ImageChooserManager, then
 * onActivityResult, and finally onImageChosen, which sets path; submit needs that path to be
 * non-empty. A valid submit first writes every field to SharedPre through saveInfo, then posts to
 * one of two endpoints chosen by the stored membership type. A reply with status 1 opens the next
 * screen and passes the response JSON along as an extra.
 */
package com.org.regentparkfc.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.org.regentparkfc.AvailableTrainingSessionActivity;
import com.org.regentparkfc.DashboardActivity;
import com.org.regentparkfc.ExampleAvailableTrainingSessionActivity;
import com.org.regentparkfc.MemberShipFeesActivity;
import com.org.regentparkfc.R;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SharedPre;
import utils.Utils;

/**
 * Implements ImageChooserListener so the chooser can report the picked or captured image back
 * through onImageChosen and onError.
 */
public class RegisterActivity extends AppCompatActivity implements ImageChooserListener {

    /**
     * Log tag for the request URL, the success response and failure messages.
     */
    private String TAG = "RegisterFragment";
    /**
     * Stays empty until the sex spinner reports a selection; it is stored by saveInfo and sent
     * lowercased as the "sex" request parameter.
     */
    private String gender = "";
    /**
     * These three request codes are passed to requestPermissions and matched again in
     * onRequestPermissionsResult, so each must stay distinct from the others.
     */
    private final int REQUEST_READ_STORAGE = 111;
    private final int REQUEST_CAMERA = 112;
    private final int REQUEST_WRITE_STORAGE = 113;
    private ImageChooserManager imageChooserManager;
    /**
     * chooserType and filePath record the last chooser request so that reinitializeImageChooser
     * can rebuild the manager with the same settings.
     */
    private int chooserType;
    private String filePath;
    private LinearLayout hide;
    private EditText email;
    private EditText password;
    private EditText firstName;
    private EditText lastName;
    private EditText parentAddress1;
    private EditText parentAddress2;
    private EditText parentFirstName;
    private EditText parentLastName;
    private EditText parentPhoneNumber;
    private EditText schoolYear;
    private EditText age;
    private EditText parentCity;
    private EditText parentPinCode;
    private Button dateOfBirth;
    /**
     * Starts at -1 so submit is refused until a picked date yields an age of at least 5, because
     * updateLabel sets it to the age minus 5.
     */
    int schoolyear = -1;
    private Spinner sex;
    private TextView existing;
    private TextView submit;
    private ImageView imgClose;
    private TextView camera;
    private ProgressDialog pd;
    private ImageView profileImage;
    File imgFile;
    CircularProgressView progressView;
    Spinner spinner_relationship;
    /**
     * Filled by the relationship spinner; saveInfo lowercases it to derive the stored parentsex
     * value.
     */
    String st_relation;
    /**
     * An empty string means no picture; submit refuses to continue while it is empty, and the
     * erase dialog resets it to empty.
     */
    String path = "";
    /**
     * Read from SharedPre in onCreate; submit uses it to pick the endpoint, and the requests use
     * it to set is_trialist.
     */
    String strMemberShipType;
    private int intMemberType;

    /**
     * Holds the picked birth date; it starts at the current time, and the picker opens on whatever
     * date it last held.
     */
    Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // updateLabel is called only after all three fields are set, so the label, age and
            // schoolyear all come from the complete picked date.
            updateLabel();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Both branches do the same thing: they store the membership type in strMemberShipType and
        // toast it; the value is read once here for the rest of the screen's life.
        if(SharedPre.getMembershipType(RegisterActivity.this).equals("full_member")){
            Toast.makeText(getApplicationContext(), "The Member is of "+SharedPre.getMembershipType(RegisterActivity.this),Toast.LENGTH_LONG).show();
            strMemberShipType = SharedPre.getMembershipType(RegisterActivity.this);
        }else{
            strMemberShipType = SharedPre.getMembershipType(RegisterActivity.this);
            Toast.makeText(getApplicationContext(),"The Member is of "+SharedPre.getMembershipType(this),Toast.LENGTH_LONG).show();

        }
        hide = (LinearLayout) findViewById(R.id.llhide);
        email = (EditText) findViewById(R.id.edEmail);
        password = (EditText) findViewById(R.id.edPassword);
        firstName = (EditText) findViewById(R.id.edFirstName);
        lastName = (EditText) findViewById(R.id.edLastName);
        dateOfBirth = (Button) findViewById(R.id.edBirthDate);
        schoolYear = (EditText) findViewById(R.id.edSchoolYear);
        age = (EditText) findViewById(R.id.edAge);
        spinner_relationship = (Spinner) findViewById(R.id.spinner_relationship);
        sex = (Spinner) findViewById(R.id.spinner_sex);
        firstName = (EditText) findViewById(R.id.edFirstName);
        parentLastName = (EditText) findViewById(R.id.edParentLastName);
        parentFirstName = (EditText) findViewById(R.id.edParentFirstName);
        parentPhoneNumber = (EditText) findViewById(R.id.parentPhoneNumber);
        parentPinCode = (EditText) findViewById(R.id.edParentPinCode);
        parentCity = (EditText) findViewById(R.id.edParentcity);
        parentAddress1 = (EditText) findViewById(R.id.editParentAddress1);
        parentAddress2 = (EditText) findViewById(R.id.editParentAddress2);
        lastName = (EditText) findViewById(R.id.edLastName);
        dateOfBirth = (Button) findViewById(R.id.edBirthDate);
        schoolYear = (EditText) findViewById(R.id.edSchoolYear);
        existing = (TextView) findViewById(R.id.txtImgExisting);
        camera = (TextView) findViewById(R.id.txtCamera);
        submit = (TextView) findViewById(R.id.txtSubmit);
        profileImage = (ImageView) findViewById(R.id.imgProfile);
        imgClose = (ImageView) findViewById(R.id.imgClose);

        // Erasing the picture needs a confirmation, because it also clears path and blocks submit
        // until a new image is chosen.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        RegisterActivity.this);
                builder.setMessage("Are you sure you want to erase picture?");
                builder.setCancelable(true);

                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Showing the default drawable together with an empty path keeps
                                // the displayed image and the submit check in step.
                                profileImage.setImageResource(R.drawable.icon_default_profile);
                                path = "";
                                dialog.cancel();
                            }
                        });

                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        progressView = (CircularProgressView) findViewById(R.id.progress_view);

        // When the "register" flag is set, the parent and account section is hidden, and submit
        // and saveInfo skip those fields.
        if (SharedPre.getBoolen(RegisterActivity.this, "register")) {
            hide.setVisibility(View.GONE);
        } else {
            hide.setVisibility(View.VISIBLE);

        }

        dateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Birth dates are limited to between 16 and 4 years ago
                Date today = new Date();
                // minDate is the earliest date the picker allows and maxDate the latest; for
                // example, on any given day the newest allowed birth date is exactly four years
                // earlier, which gives an age of 4 and a schoolyear of -1.
                Calendar cal = Calendar.getInstance();
                cal.setTime(today);
                cal.add(Calendar.YEAR, -16);
                long minDate = cal.getTime().getTime();

                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(today);
                cal1.add(Calendar.YEAR, -4);
                long maxDate = cal1.getTime().getTime();

                // Closes any open keyboard before the dialog appears over the form.
                hideSoftKeyboard(RegisterActivity.this);

                // The listener is the shared date field, so a confirmed choice updates myCalendar
                // and then the labels through updateLabel.
                final DatePickerDialog datepickerdialog = new DatePickerDialog(RegisterActivity.this,
                        date,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datepickerdialog.getDatePicker().setMaxDate(maxDate);
                datepickerdialog.getDatePicker().setMinDate(minDate);
                datepickerdialog.show();

            }
        });

        existing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                choosePicture();
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeImage();
            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the flag set, only the player fields are checked, there is no connectivity
                // check, and an empty email is sent with the request.
                if (SharedPre.getBoolen(getApplicationContext(), "register")) {

                    if (firstName.getText().toString().trim().isEmpty()) {
                        firstName.setError("please enter firstname");
                        firstName.requestFocus();
                    } else if (lastName.getText().toString().trim().isEmpty()) {
                        lastName.setError("please enter lastName");
                        lastName.requestFocus();
                    } else if (lastName.getText().toString().trim().isEmpty()) {
                        lastName.setError("please enter lastName");
                        lastName.requestFocus();
                    } else if (dateOfBirth.getText().toString().trim().isEmpty()) {
                        dateOfBirth.setError("please enter dateOfBirth");
                        dateOfBirth.requestFocus();
                    } else if (schoolyear < 0) {
                        Toast.makeText(getApplicationContext(), "Player " +
                                "can not register with this age.", Toast.LENGTH_LONG).show();
                    } else if (path.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please enter Profile", Toast.LENGTH_LONG).show();
                    } else {

                        // The fields are written to SharedPre before the request is sent; if the
                        // membership type is neither full_member nor trail_member, the data is
                        // saved but no request goes out.
                        saveInfo();
                        if(strMemberShipType.equals("full_member")){
                            getAgeFullGroupTrainingSession("", dateOfBirth.getText().toString().trim());
                        }else if(strMemberShipType.equals("trail_member")){
                            getAgeGroupTrainingSession("", dateOfBirth.getText().toString().trim());
                        }

                    }

                } else {

                    // A whitespace-only second address line is cleared, so saveInfo stores an
                    // empty value for it; the line is optional and never blocks submit.
                    if (parentAddress2.getText().toString().trim().isEmpty()) {
                        parentAddress2.setText("");
                    }
                    // An email must be non-empty after trimming and must also match the platform
                    // email pattern on the untrimmed text, so leading or trailing spaces fail the
                    // pattern check.
                    if (email.getText().toString().trim().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
                        email.setError("please enter valid Email");
                        email.requestFocus();
                    } else if (password.getText().toString().trim().isEmpty()) {
                        password.setError("please enter password");
                        password.requestFocus();
                    } else if (parentFirstName.getText().toString().trim().isEmpty()) {
                        parentFirstName.setError("please enter parent First Name");
                        parentFirstName.requestFocus();
                    } else if (parentLastName.getText().toString().trim().isEmpty()) {
                        parentLastName.setError("please enter parent Last Name");
                        parentLastName.requestFocus();
                    } else if (parentAddress1.getText().toString().trim().isEmpty()) {
                        parentAddress1.setError("please enter Address");
                        parentAddress1.requestFocus();
                    } else if (parentCity.getText().toString().trim().isEmpty()) {
                        parentCity.setError("please enter parent City");
                        parentCity.requestFocus();
                    } else if (parentPinCode.getText().toString().trim().isEmpty()) {
                        parentPinCode.setError("please enter parent Pin Code");
                        parentPinCode.requestFocus();
                    } else if (Pattern.matches("[a-zA-Z]+", parentPinCode.getText())) {
                        parentPinCode.setError("please enter Valid Pin Code");
                        parentPinCode.requestFocus();
                    } else if (parentPhoneNumber.getText().toString().trim().isEmpty()) {
                        parentPhoneNumber.setError("please enter parent Phone Number");
                        parentPhoneNumber.requestFocus();
                    } else if (Pattern.matches("[a-zA-Z]+", parentPhoneNumber.getText())) {
                        parentPhoneNumber.setError("please enter Valid parent Phone Number");
                        parentPhoneNumber.requestFocus();
                    } else if (firstName.getText().toString().trim().isEmpty()) {
                        firstName.setError("please enter firstname");
                        firstName.requestFocus();
                    } else if (lastName.getText().toString().trim().isEmpty()) {
                        lastName.setError("please enter lastName");
                        lastName.requestFocus();
                    } else if (dateOfBirth.getText().toString().trim().isEmpty()) {
                        dateOfBirth.setError("please enter dateOfBirth");
                        dateOfBirth.requestFocus();
                    } else if (schoolyear < 0) {
                        Toast.makeText(getApplicationContext(), "Player " +
                                "can not register with this age.", Toast.LENGTH_LONG).show();
                    } else if (path.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "please enter Profile", Toast.LENGTH_LONG).show();
                    } else {
                        // Connectivity is checked only on this first-registration path; without a
                        // connection nothing is saved and a toast is shown.
                        if (Utils.isInternetConnected(getApplicationContext())) {

                            saveInfo();
                            if(strMemberShipType.equals("full_member")){
                                getAgeFullGroupTrainingSession(email.getText().toString().trim(), dateOfBirth.getText().toString().trim());
                            }else if(strMemberShipType.equals("trail_member")){
                                getAgeGroupTrainingSession(email.getText().toString().trim(), dateOfBirth.getText().toString().trim());
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
                        }
                    }


                }

            }
        });

        // The spinner position i indexes this list directly, so the order of the adds decides
        // which text each position yields.
        final ArrayList relationship_list = new ArrayList();
        relationship_list.add("Father");
        relationship_list.add("Mother");


        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, relationship_list);
        spinner_relationship.setPrompt("Relationship");
        spinner_relationship.setAdapter(adapter);

        spinner_relationship.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                st_relation = relationship_list.get(i).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Entries are already lowercase; the request still lowercases gender before sending it.
        final ArrayList genderList = new ArrayList();
        genderList.add("male");
        genderList.add("female");

        ArrayAdapter genderAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, genderList);
        sex.setPrompt("Select Gender");
        sex.setAdapter(genderAdapter);

        sex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                gender = genderList.get(i).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Below API 23, permissions are granted at install, so the camera opens at once; otherwise a
     * missing permission is requested, and onRequestPermissionsResult calls takePicture once it is
     * granted.
     */
    private void takeImage() {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean hasPermission = (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            if (hasPermission) {
                takePicture();
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }
        } else {
            takePicture();
        }
    }

    /**
     * Only one permission is requested at a time, read before write; after a grant,
     * onRequestPermissionsResult calls this method again, which then asks for the other permission
     * if it is still missing, or opens the gallery.
     */
    private void choosePicture() {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean hasReadPermission = (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            boolean hasWritePermission = (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (hasReadPermission && hasWritePermission) {
                chooseImage();
            } else {
                if (!hasReadPermission)
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
                else if (!hasWritePermission)
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
            }
        } else {
            chooseImage();
        }
    }

    /**
     * The value returned by choose() is kept in filePath for reinitializeImageChooser; any
     * exception is only printed, so the user gets no message and nothing opens.
     */
    private void chooseImage() {
        // pick from gallery
        chooserType = 291;
        imageChooserManager = new ImageChooserManager(this,
                291, "myfolder", true);
        imageChooserManager.setImageChooserListener(this);
        try {
            filePath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void takePicture() {
        // capture with camera
        chooserType = 294;
        imageChooserManager = new ImageChooserManager(this,
                294, "myfolder", true);
        imageChooserManager.setImageChooserListener(this);
        try {
            filePath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when a result arrives but imageChooserManager is null; reinitialize receives the
     * filePath saved from the last choose() call.
     */
    private void reinitializeImageChooser() {
        imageChooserManager = new ImageChooserManager(this, chooserType, "myfolder", true);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(filePath);
    }

    /**
     * Each request asks for exactly one permission, so only grantResults[0] is read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_STORAGE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    choosePicture();
                else
                    Toast.makeText(getApplicationContext(), " Read External Storage Permission Denied!", Toast.LENGTH_SHORT).show();
                break;
            case REQUEST_CAMERA:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    takePicture();
                else
                    Toast.makeText(getApplicationContext(), " Access Camera Permission Denied!", Toast.LENGTH_SHORT).show();
                break;
            // Calling choosePicture again rechecks both storage permissions before the gallery is
            // opened.
            case REQUEST_WRITE_STORAGE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    choosePicture();
                else
                    Toast.makeText(getApplicationContext(), " Write External Storage Permission Denied!", Toast.LENGTH_SHORT).show();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Results that are not OK, such as a cancelled chooser, are ignored, so path and the shown
     * image stay as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // These request codes are the same chooser types passed to ImageChooserManager in
            // chooseImage and takePicture, so only chooser results are forwarded.
            if (requestCode == 291 ||
                    requestCode == 294) {
                if (imageChooserManager == null)
                    reinitializeImageChooser();
                // The manager processes the returned data and reports back through onImageChosen
                // or onError.
                imageChooserManager.submit(requestCode, data);
            }
        }
    }

    /**
     * Writes the date as yyyy-MM-dd, which is the exact text sent as "birthdate", then derives age
     * and schoolyear; for example, a birthday exactly 9 years ago gives years 9 and schoolyear 4.
     */
    private void updateLabel() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dateOfBirth.setText(sdf.format(myCalendar.getTime()));


        int years = getDiffYears(myCalendar.getTime(), new Date());
        // Ages 4 and under give a negative value; the school-year box is then left blank, and
        // submit rejects the form through the schoolyear check.
        schoolyear = years - 5;
        age.setText(years + "");
        if (schoolyear >= 0) {
            schoolYear.setText(schoolyear + "");
        } else {
            schoolYear.setText("");
        }
    }

    /**
     * Hides the soft keyboard for the currently focused view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus; the resulting NullPointerException
        // is swallowed and the method does nothing.
        try {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {

        }
    }

    /**
     * Counts completed years between two dates; for example, if the year fields differ by 10 but
     * the first date's month (0-based) is 7 and the last's is 3, the birthday has not come yet, so
     * the method returns 9.
     */
    public static int getDiffYears(Date first, Date last) {
        Calendar a = getCalendar(first);
        Calendar b = getCalendar(last);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        // The month comparison comes first, and days are compared only within the same month, so a
        // same-day anniversary counts as a full year.
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) ||
                (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    public static Calendar getCalendar(Date date) {
        // Builds a calendar for the given instant using the US locale and the default time zone,
        // so the year, month and day fields are local values.
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    /**
     * Used for trail_member submits; the birth date is the yyyy-MM-dd text produced by
     * updateLabel, and the email is empty on the already-registered path.
     */
    private void getAgeGroupTrainingSession(String email, String birthdate) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("birthdate", birthdate);
        // is_trialist is 0 for full_member and 1 for trail_member; for any other type the
        // parameter is left out.
        if(strMemberShipType.equals("full_member")){
            params.put("is_trialist", 0);
        }if(strMemberShipType.equals("trail_member")){
            params.put("is_trialist", 1);
        }
        params.put("sex", gender.toLowerCase());
        Log.e(TAG, "URL:https://www.club.example/api/index.php/v1_test_2/age_group_training_session");
        client.post(getApplicationContext(), "https://www.club.example/api/index.php/v1_test_2/age_group_training_session", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e(TAG, "onSuccess:" + response);
                try {
                    // A second JSONObject is parsed from the response text; it is later passed on
                    // as a string extra and read for "msg".
                    JSONObject data = new JSONObject("" + response);
                    // getInt throws JSONException if "status" is missing or not numeric; the catch
                    // below only prints it, so nothing happens on screen.
                    if (response.getInt("status") == 1) {
                        Intent intent = null;
                        // The next screen is chosen from the membership type read again from
                        // SharedPre, not from strMemberShipType.
                        if(SharedPre.getMembershipType(RegisterActivity.this).equals("full_member")){
                            intent = new Intent(getApplicationContext(), MemberShipFeesActivity.class);
                        }else{
                            intent = new Intent(getApplicationContext(), AvailableTrainingSessionActivity.class);
                        }
                        // The next activity gets the full response as a string, a "register"
                        // marker of "true", and the membership type.
                        intent.putExtra("data", data + "");
                        intent.putExtra("register", "true");
                        intent.putExtra("member_type",strMemberShipType);
                        startActivity(intent);
                    } else if (response.getInt("status") == 0) {
                        Toast.makeText(RegisterActivity.this, data.getString("msg"), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Failures are only logged; the user sees the progress view disappear through onFinish
            // and no message.
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                Log.e(TAG, "onFailure:" + t.getLocalizedMessage());
            }

            // The progress view is shown when the request starts and hidden in onFinish, which
            // runs after either success or failure.
            @Override
            public void onStart() {
                super.onStart();
                progressView.startAnimation();
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressView.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Matches getAgeGroupTrainingSession except for the full endpoint and the non-full target
     * screen; submit uses it for full_member, so is_trialist is sent as 0.
     */
    private void getAgeFullGroupTrainingSession(String email, String birthdate) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("birthdate", birthdate);
        if(strMemberShipType.equals("full_member")){
            params.put("is_trialist", 0);
        }if(strMemberShipType.equals("trail_member")){
            params.put("is_trialist", 1);
        }
        params.put("sex", gender.toLowerCase());
        Log.e(TAG, "URL:https://www.club.example/api/index.php/v1_test_2/age_group_training_session_full");
        client.post(getApplicationContext(), "https://www.club.example/api/index.php/v1_test_2/age_group_training_session_full", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e(TAG, "onSuccess:" + response);
                try {
                    JSONObject data = new JSONObject("" + response);
                    if (response.getInt("status") == 1) {
                        Intent intent = null;
                        // With a full_member type still stored, the reply leads to the fees
                        // screen; otherwise it leads to the session list activity imported for
                        // this endpoint.
                        if(SharedPre.getMembershipType(RegisterActivity.this).equals("full_member")){
                            intent = new Intent(getApplicationContext(), MemberShipFeesActivity.class);
                        }else{
                            intent = new Intent(getApplicationContext(), ExampleAvailableTrainingSessionActivity.class);
                        }
                        intent.putExtra("data", data + "");
                        intent.putExtra("register", "true");
                        intent.putExtra("member_type",strMemberShipType);
                        startActivity(intent);
                    } else if (response.getInt("status") == 0) {
                        Toast.makeText(RegisterActivity.this, data.getString("msg"), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                Log.e(TAG, "onFailure:" + t.getLocalizedMessage());
            }

            @Override
            public void onStart() {
                super.onStart();
                progressView.startAnimation();
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressView.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Runs before each request, so SharedPre holds the form values even when the request fails;
     * the same keys are overwritten on every submit.
     */
    private void saveInfo() {

        // With the flag set, only player fields and member_type are written; any stored email,
        // password and parent values are left untouched.
        if (SharedPre.getBoolen(RegisterActivity.this, "register")) {

            SharedPre.saveToChildInfo(RegisterActivity.this, "fname", firstName.getText().toString() + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "lname", lastName.getText().toString() + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "bdate", dateOfBirth.getText().toString() + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "age", age.getText().toString() + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "schoolyear", schoolYear.getText().toString() + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "sex", gender + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "image_path", path);
            SharedPre.saveToChildInfo(RegisterActivity.this, "member_type", strMemberShipType);


        } else {

            SharedPre.saveToChildInfo(RegisterActivity.this, "email", email.getText().toString() + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "password", password.getText().toString() + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "fname", firstName.getText().toString() + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "lname", lastName.getText().toString() + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "bdate", dateOfBirth.getText().toString() + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "age", age.getText().toString() + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "schoolyear", schoolYear.getText().toString() + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "sex", gender + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "image_path", path);
            SharedPre.saveToChildInfo(RegisterActivity.this, "parentfname", parentFirstName.getText().toString() + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "parentlname", parentLastName.getText().toString() + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "parentpincode", parentPinCode.getText().toString() + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "parentaddress1", parentAddress1.getText().toString() + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "parentaddress2", parentAddress2.getText().toString() + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "parentpincode", parentPinCode.getText().toString() + "");
            SharedPre.saveToChildInfo(RegisterActivity.this, "parentcity", parentCity.getText().toString() + "");
            // The parentsex value depends only on whether the selected relationship, lowercased,
            // equals "mother".
            if (st_relation.toLowerCase().equals("mother")) {
                SharedPre.saveToChildInfo(RegisterActivity.this, "parentsex", "m");
            } else {
                SharedPre.saveToChildInfo(RegisterActivity.this, "parentsex", "f");
            }

            SharedPre.saveToChildInfo(RegisterActivity.this, "member_type", strMemberShipType);
        }

    }

    /**
     * The callback is wrapped in runOnUiThread because it updates path and the ImageView.
     */
    @Override
    public void onImageChosen(final ChosenImage chosenImage) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (chosenImage != null) {

                    // path becomes the path returned by Utils.compressImage, and the preview is
                    // decoded from that file rather than from the original.
                    path = Utils.compressImage(chosenImage.getFilePathOriginal());
                    Bitmap bMap = BitmapFactory.decodeFile(path);
                    profileImage.setImageBitmap(bMap);

                }
            }
        });
    }

    /**
     * The chooser's error text is shown as a toast on the UI thread; path is left unchanged.
     */
    @Override
    public void onError(final String reason) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {


                Toast.makeText(getApplicationContext(), reason, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * With the "register" flag set, back does nothing and the screen stays open; otherwise it
     * opens DashboardActivity and finishes this one.
     */
    @Override
    public void onBackPressed() {

        if(SharedPre.getBoolen(RegisterActivity.this,"register")){

        }else {
            Intent intent = new Intent(RegisterActivity.this, DashboardActivity.class);
            startActivity(intent);
            finish();
        }

    }
}
