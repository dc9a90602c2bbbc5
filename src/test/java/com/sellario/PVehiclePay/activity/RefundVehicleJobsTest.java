/*
 * Drives the refund screen's vehicle, bank and basic-info tabs, and the screens opened from them,
 * under Robolectric against the local backend. refundScreen() puts the account's papers code in
 * GlobalValue.identificationNumber and opens VehicleRefundActivity on a tab. Photo steps tap the
 * add tile, choose a source, and then feed a result intent back to the activity. Each change is
 * checked both on screen and in the backend's stored data through refund(), owner() and car(),
 * which post form calls and unwrap the nested answer. Login, bind, pick, tapText and post come
 * from RefundAccountJobsTest.
 */
package com.sellario.PVehiclePay.activity;

import static com.sellario.PVehiclePay.AppTestSupport.backend;
import static com.sellario.PVehiclePay.AppTestSupport.findViewByText;
import static com.sellario.PVehiclePay.AppTestSupport.idleUntil;
import static com.sellario.PVehiclePay.AppTestSupport.nextStartedActivity;
import static com.sellario.PVehiclePay.AppTestSupport.showingDialog;
import static com.sellario.PVehiclePay.activity.RefundAccountJobsTest.ZHANG;
import static com.sellario.PVehiclePay.activity.RefundAccountJobsTest.bind;
import static com.sellario.PVehiclePay.AppTestSupport.click;
import static com.sellario.PVehiclePay.activity.RefundAccountJobsTest.login;
import static com.sellario.PVehiclePay.activity.RefundAccountJobsTest.pick;
import static com.sellario.PVehiclePay.activity.RefundAccountJobsTest.post;
import static com.sellario.PVehiclePay.AppTestSupport.start;
import static com.sellario.PVehiclePay.AppTestSupport.started;
import static com.sellario.PVehiclePay.AppTestSupport.submit;
import static com.sellario.PVehiclePay.AppTestSupport.tap;
import static com.sellario.PVehiclePay.activity.RefundAccountJobsTest.tapText;
import static com.sellario.PVehiclePay.AppTestSupport.text;
import static com.sellario.PVehiclePay.AppTestSupport.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellario.MediaLib.video.record.CustomCamera;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.utils.GlobalValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Calendar;

/**
 * The refund screen's three tabs (vehicles, bank account, basic info), from their
 * screens against the backend stand-in; photos come back from the picker and the camera as small
 * image files.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundVehicleJobsTest {

    /**
     * Papers code of the seeded enterprise account, also unbound by RefundAccountJobsTest.
     */
    static final String ENTERPRISE = "91460000MA5T000001";

    @Before
    public void startBackend() {
        backend();
        // Both permissions are granted so photo steps go straight to the picker or camera; the
        // permission test denies them again for itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
    }

    @Test
    public void addsAVehicleWithThePlateKeyboardDatesAndPhotos() throws Exception {
        Activity list = refundScreen(ZHANG, null);
        // The seeded car's plate appearing shows that the list has loaded before the add button is
        // used.
        assertTrue(idleUntil(() -> findViewByText(list.getWindow().getDecorView(), "琼A77777") != null, 5000));
        assertTrue(idleUntil(() -> list.findViewById(R.id.InputVehicle).isShown(), 5000));
        click(list, R.id.InputVehicle);
        // started() returns the intent the click started, and start() replays it into a real
        // activity.
        Activity a = start(AddOrEditVehicleInfoActivity.class, started(AddOrEditVehicleInfoActivity.class));
        click(a, R.id.carNum);
        // The plate field opens the app's own keyboard, whose keys are clicked by their text.
        for (String key : new String[]{"琼", "B", "1", "2", "3", "4", "5"}) {
            clickText(a, key);
        }
        dates(a, R.id.registerDate, R.id.issueDate, R.id.validityDate);
        type(a, R.id.vinNum, "abc123");
        File picked = image("picked.png");
        File shot = image("shot.png");
        // The picker answers with a file Uri, the camera with an IMAGE_PATH extra pointing at the
        // shot file.
        photo(a, "从相册选择", new Intent().setData(Uri.fromFile(picked)));
        photo(a, "拍照", new Intent().putExtra(CustomCamera.IMAGE_PATH, shot.getPath()));
        assertEquals("提交成功", tap(a, R.id.btnSubmit));
        assertTrue(a.isFinishing());
        JsonObject car = car(ZHANG, "琼B12345");
        // %tF formats today as yyyy-MM-dd, the form the backend stores; each date picker accepts
        // today.
        String today = String.format("%tF", Calendar.getInstance());
        // The VIN typed as abc123 is stored as ABC123; the issue and validity dates must both be
        // today.
        assertEquals("ABC123 " + today + " " + today, car.get("clsbdm").getAsString() + " " + car.get("fzrq").getAsString() + " " + car.get("jyyxq").getAsString());
        // Each uploaded photo is fetched back from the url the backend stored and compared byte
        // for byte with the file given.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), new URL(car.get("car_driving_permit").getAsString()).openStream().readAllBytes());
        assertArrayEquals(Files.readAllBytes(shot.toPath()), new URL(car.get("drive_pic2").getAsString()).openStream().readAllBytes());
    }

    @Test
    public void viewsEditsAndDeletesAVehicleAfterTheUserConfirms() throws Exception {
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Seeds a car for the enterprise account directly through the backend's save call with
        // car_id=0, outside the UI.
        post("tf2012/app/api_saveCar.do", "car_id=0&car_num=琼B54321&year=" + year + "&clsbdm=654321&fzrq=2020-01-01&jyyxq=2026-01-31"
                + "&car_reg_date=2020-01-01&papers_code=" + ENTERPRISE, null);
        Activity list = refundScreen(ENTERPRISE, null);
        assertTrue(idleUntil(() -> findViewByText(list.getWindow().getDecorView(), "琼B54321") != null, 5000));
        click(row(list, "琼B54321", R.id.delete));
        // Cancelling the confirmation leaves the car in place, so the same row is still there to
        // open.
        tapText(showingDialog("您确定要删除该车[琼B54321]吗？"), "取消");
        click(row(list, "琼B54321", R.id.detail));
        Activity detail = start(RefundVehicleDetailActivity.class, started(RefundVehicleDetailActivity.class));
        assertTrue(idleUntil(() -> text(detail, R.id.carNo).equals("琼B54321"), 5000));
        assertEquals("年审有效期至：2026-01-31", text(detail, R.id.validity_date));
        click(detail, R.id.modify);
        Activity edit = start(AddOrEditVehicleInfoActivity.class, started(AddOrEditVehicleInfoActivity.class));
        assertEquals("琼B54321", text(edit, R.id.carNum));
        // Saving the edit finishes both the edit screen and the detail screen behind it.
        assertEquals("提交成功", submit(edit, R.id.btnSubmit, R.id.vinNum, "654322"));
        assertTrue(edit.isFinishing() && detail.isFinishing());
        assertEquals("654322", car(ENTERPRISE, "琼B54321").get("clsbdm").getAsString());
        click(row(list, "琼B54321", R.id.delete));
        tapText(showingDialog("您确定要删除该车[琼B54321]吗？"), "删除");
        // After confirming, the row leaves the list and car() finds no stored car with this plate.
        assertTrue(idleUntil(() -> findViewByText(list.getWindow().getDecorView(), "琼B54321") == null, 5000));
        assertEquals(null, car(ENTERPRISE, "琼B54321"));
    }

    @Test
    public void addVehicleChecksItsInputInOrder() throws Exception {
        // An empty intent opens the screen for adding a new car.
        Activity a = start(AddOrEditVehicleInfoActivity.class, new Intent());
        int go = R.id.btnSubmit;
        assertEquals("请填入车牌号", tap(a, go));
        assertEquals("请填入注册日期", submit(a, go, R.id.carNum, "琼B00001"));
        dates(a, R.id.registerDate);
        assertEquals("请填入发证日期", tap(a, go));
        dates(a, R.id.issueDate);
        assertEquals("请填入年审有效期", tap(a, go));
        dates(a, R.id.validityDate);
        assertEquals("请填入车架号后六位", tap(a, go));
        // Five characters are rejected with the same message as an empty VIN.
        assertEquals("请填入车架号后六位", submit(a, go, R.id.vinNum, "12345"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void photosWaitForTheUsersAnswerToThePermissionRequest() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
        Activity a = start(AddOrEditVehicleInfoActivity.class, new Intent());
        // Toasts are reset so that the latest toast can only come from the answer below.
        ShadowToast.reset();
        // A denied camera request shows a toast; a granted storage request opens the image picker.
        answerPermission(a, "拍照", PackageManager.PERMISSION_DENIED);
        assertEquals("拍照需要相机权限，请您允许", ShadowToast.getTextOfLatestToast());
        answerPermission(a, "从相册选择", PackageManager.PERMISSION_GRANTED);
        assertEquals("image/*", nextStartedActivity(5000).getType());
    }

    @Test
    public void usesTheSocialSecurityCardsBankOrChangesTheAccountWithAnSmsCode() throws Exception {
        Activity a = refundScreen(ZHANG, "银行信息");
        assertTrue(idleUntil(() -> text(a, R.id.cardOwner).equals("账户姓名：张*"), 5000));
        clickText(a, "修改银行信息");
        // Accepting the recommended card replaces the account's bank with the one of the
        // social-security card.
        tapText(showingDialog("应《海南省社会保障卡一卡通管理办法》要求，推荐您绑定社保卡的银行账号。"), "确定使用");
        // The card number is masked to its first three and last four digits: 6229000000000000009
        // shows as 622****0009.
        assertTrue(idleUntil(() -> text(a, R.id.cardNo).equals("622****0009"), 5000));
        assertEquals("开户银行：海南省农村信用社联合社 开户网点：--", text(a, R.id.bankName) + " " + text(a, R.id.accountingBranch));
        assertEquals("6229000000000000009", owner(ZHANG).get("bank_no").getAsString());
        clickText(a, "修改银行信息");
        tapText(showingDialog("其他银行卡"), "其他银行卡");
        Activity edit = start(EditBankInfoActivity.class, started(EditBankInfoActivity.class));
        // The agreement box is the first check the bank edit makes.
        assertEquals("请您先仔细阅读条款并同意才能提交，谢谢！", tap(edit, R.id.btnSubmit));
        click(edit, R.id.agreeCB);
        pick(edit, R.id.bankSelect, "中国银行");
        // Asks the backend to issue the tf_changeBank code for the account's phone, read back
        // below.
        tap(edit, R.id.getCode);
        assertEquals("已更新", submit(edit, R.id.btnSubmit, R.id.etBankNum, "6216000000000000123", R.id.etBranchName, "海口分行",
                R.id.smsCode, backend().smsCode("13900000001", "tf_changeBank")));
        assertTrue(edit.isFinishing());
        JsonObject owner = owner(ZHANG);
        assertEquals("6216000000000000123 中国银行 海口分行", owner.get("bank_no").getAsString() + " " + owner.get("bank_type_name").getAsString()
                + " " + owner.get("bank_addr").getAsString());
    }

    @Test
    public void editsTheBasicInfoWithANewProofPhotoAndUnbinds() throws Exception {
        String token = login();
        // The enterprise account is bound to the session so that unbinding has something to
        // remove.
        bind(token, ENTERPRISE, "13900000005");
        Activity a = refundScreen(ENTERPRISE, "基本信息");
        assertTrue(idleUntil(() -> text(a, R.id.phoneNum).equals("手机号码：139****0005"), 5000));
        assertEquals("机构类型：企业法人 车主单位：海南测试运输有限公司", text(a, R.id.organizationType) + " " + text(a, R.id.ownerUnit));
        clickText(a, "修改信息");
        Activity edit = start(EditBasicInfoActivity.class, started(EditBasicInfoActivity.class));
        // The owner unit cannot be edited here.
        assertFalse(edit.findViewById(R.id.etCarOwner).isEnabled());
        pick(edit, R.id.organizationSelect, "其他");
        // Choosing 其他 as the organisation type makes a name required.
        assertEquals("请填入机构名称", submit(edit, R.id.btnSubmit, R.id.phoneNum, "13900000055"));
        File proof = image("proof.png");
        photo(edit, "从相册选择", new Intent().setData(Uri.fromFile(proof)));
        // A new proof photo replaces the stored one; its bytes are compared with the file given.
        assertEquals("提交成功", submit(edit, R.id.btnSubmit, R.id.organizationOther, "测试机构"));
        JsonObject owner = owner(ENTERPRISE);
        assertEquals("13900000055 测试机构", owner.get("contact").getAsString() + " " + owner.get("enterprise_type_name").getAsString());
        assertArrayEquals(Files.readAllBytes(proof.toPath()), new URL(owner.get("prove_pic").getAsString()).openStream().readAllBytes());
        clickText(a, "解除绑定");
        tapText(showingDialog("您确定要解除绑定吗？"), "解绑");
        started(RefundAccountBindingActivity.class);
        // Unbinding finishes the refund screen, opens the binding screen and clears
        // identificationNumber.
        assertTrue(a.isFinishing());
        assertEquals("", GlobalValue.identificationNumber);
        assertFalse(post("TfManagerPlugin/tf_bindtfzh/ReturnTOP1_tf_bindtfzh.do", "", token).contains(ENTERPRISE));
    }

    /** The refund screen of the account, on the tab with this title (null: the first). */
    static Activity refundScreen(String papersCode, String tab) throws InterruptedException {
        // The refund screen is opened for the account whose papers code is set here.
        GlobalValue.identificationNumber = papersCode;
        Activity a = start(VehicleRefundActivity.class, new Intent());
        if (tab != null) {
            clickText(a, tab);
        }
        return a;
    }

    /** Clicks the shown view with this text (the tabs hold views of the same id). */
    static void clickText(Activity a, String text) throws InterruptedException {
        click(findViewByText(a.getWindow().getDecorView(), text));
    }

    /** The view of the list row that shows the text. */
    static View row(Activity a, String text, int id) {
        View v = findViewByText(a.getWindow().getDecorView(), text);
        // Climbs until the parent is the RecyclerView, so v is the whole row, and the id lookup
        // stays inside that row even though every row uses the same ids.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    /** Picks today in the date picker of each date field. */
    static void dates(Activity a, int... fields) throws InterruptedException {
        for (int field : fields) {
            click(a, field);
            // The picker is found by the Datepickerdialog tag, and its OK button accepts the date
            // it opens on, which the add test expects to be today.
            DialogFragment picker = (DialogFragment) a.getFragmentManager().findFragmentByTag("Datepickerdialog");
            click(picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
        }
    }

    /** Taps the add tile (the last image) and picks the source ("拍照" or "从相册选择"). */
    static void choose(Activity a, String source) throws InterruptedException {
        RecyclerView images = a.findViewById(R.id.recyclerview);
        // The last child of the image list is the add tile.
        click(images.getChildAt(images.getChildCount() - 1).findViewById(R.id.btnAdd));
        tapText(showingDialog(source), source);
    }

    /** Adds a photo from the source, answered with the result data. */
    static void photo(Activity a, String source, Intent result) throws InterruptedException {
        choose(a, source);
        // The started picker or camera intent is answered with RESULT_OK and the given data, as if
        // the user had chosen a picture.
        shadowOf(a).receiveResult(nextStartedActivity(5000), Activity.RESULT_OK, result);
        idleUntil(() -> false, 30);
    }

    /** Asks for a photo from the source and answers the permission request the app makes. */
    static void answerPermission(Activity a, String source, int answer) throws InterruptedException {
        choose(a, source);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // The recorded request is answered with a single result, so one answer is given for one
        // permission.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        idleUntil(() -> false, 30);
    }

    static File image(String name) throws Exception {
        // A 4×4 PNG is written to the cache dir; its bytes are later compared with the uploaded
        // copy.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The inner resultData the stand-in's refund call answers. */
    static JsonElement refund(String call, String form) throws Exception {
        // The answer's ResultData field is itself a JSON string, so it is parsed a second time and
        // its resultData returned.
        String data = JsonParser.parseString(post("tf2012/app/" + call, form, null)).getAsJsonObject().get("ResultData").getAsString();
        return JsonParser.parseString(data).getAsJsonObject().get("resultData");
    }

    static JsonObject owner(String papersCode) throws Exception {
        return refund("api_getOwner.do", "papers_code=" + papersCode).getAsJsonObject();
    }

    /** The stored details of the account's car with this plate, or null. */
    static JsonObject car(String papersCode, String plate) throws Exception {
        // The car list is searched for the plate, then that car's details are fetched by id. The
        // id is appended in its JSON form, so a numeric id appears as is.
        for (JsonElement car : (JsonArray) refund("api_listCar.do", "papers_code=" + papersCode)) {
            if (plate.equals(car.getAsJsonObject().get("car_num").getAsString())) {
                return refund("api_carDetails.do", "papers_code=" + papersCode + "&id=" + car.getAsJsonObject().get("id")).getAsJsonObject();
            }
        }
        // Null when no car of the account has this plate, as after a deletion.
        return null;
    }
}
