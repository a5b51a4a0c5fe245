package com.example.pubalibank;

/**
 * Table of integer resource identifiers, with one nested holder per resource type. Code names a
 * resource as AppResources.<type>.<name> and passes the int to resource lookups. The int alone
 * carries no type, so every value here must stay unique across all holders.
 */
public final class AppResources {

    /**
     * Private constructor: this class and every nested holder only carry static fields and are
     * never instantiated.
     */
    private AppResources() {
    }

    /**
     * Fields in every holder are static but not final, so they are not compile-time constants.
     * They cannot serve as switch case labels, and they are not inlined into callers. Any class
     * can also reassign them, so code should only read them.
     */
    public static final class animator {
        /**
         * The holders are listed in increasing numeric order, and their ranges never overlap. A
         * value from one holder therefore cannot collide with a value from another.
         */
        public static int slide_in_bottom = 2130837540;

        public static int slide_out_top = 2130837541;

        private animator() {
        }
    }

    /**
     * Each field names a whole array resource, not a single element. Callers load the array
     * through the identifier and index into the result.
     */
    public static final class array {
        /**
         * Three separate identifiers exist for the base, dev and prod variants. Choosing one picks
         * a different array resource, not a subset of the same one.
         */
        public static int com_google_android_gms_fonts_certs = 2130903040;

        public static int com_google_android_gms_fonts_certs_dev = 2130903041;

        public static int com_google_android_gms_fonts_certs_prod = 2130903042;

        public static int id_card_types = 2130903043;

        public static int preloaded_fonts = 2130903044;

        private array() {
        }
    }

    /**
     * Colour identifiers are not colour values. They must be resolved through a resource lookup
     * before being applied to a view or paint.
     */
    public static final class color {
        public static int black = 2131099681;

        public static int chat_bubble_received_end = 2131099696;

        public static int chat_bubble_received_start = 2131099697;

        public static int chat_bubble_sent_start = 2131099698;

        public static int chip_rejected_bg = 2131099699;

        public static int chip_rejected_text = 2131099700;

        public static int chip_unverified_bg = 2131099701;

        public static int chip_unverified_text = 2131099702;

        public static int chip_verified_bg = 2131099703;

        public static int chip_verified_text = 2131099704;

        public static int colorAccent = 2131099707;

        public static int colorOnSecondary = 2131099708;

        public static int colorPrimary = 2131099709;

        public static int colorSecondary = 2131099710;

        public static int divider = 2131099766;

        public static int error = 2131099767;

        public static int errorRed = 2131099768;

        public static int gradient_end = 2131099773;

        public static int gradient_start = 2131099774;

        public static int gray = 2131099775;

        public static int gray_two = 2131099776;

        public static int green = 2131099777;

        public static int green_five = 2131099778;

        public static int green_four = 2131099779;

        public static int green_three = 2131099780;

        public static int green_two = 2131099781;

        /**
         * The same name appears under drawable with a different value, so always qualify it by its
         * holder.
         */
        public static int ic_launcher_background = 2131099785;

        public static int info = 2131099786;

        public static int light_gray = 2131099788;

        public static int light_green_background = 2131099789;

        public static int light_red_background = 2131099790;

        public static int onSurfaceVariant = 2131100447;

        public static int orange_pending = 2131100448;

        public static int primary = 2131100450;

        /**
         * shimmer_bg also exists under drawable with a different value. Passing this colour
         * identifier where a drawable is expected resolves a different resource.
         */
        public static int shimmer_bg = 2131100465;

        public static int shimmer_placeholder = 2131100466;

        public static int status_pending_bg = 2131100467;

        public static int status_rejected_bg = 2131100468;

        public static int status_verified_bg = 2131100469;

        public static int success = 2131100470;

        public static int successGreen = 2131100471;

        public static int surface_card = 2131100472;

        public static int surface_stroke = 2131100473;

        public static int tab_text_color = 2131100480;

        public static int text_primary = 2131100482;

        public static int text_secondary = 2131100483;

        public static int toolbar_color = 2131100486;

        public static int wallet_balance_bg = 2131100489;

        public static int wallet_balance_text = 2131100490;

        public static int warning = 2131100491;

        public static int white = 2131100492;

        private color() {
        }
    }

    /**
     * Drawable identifiers. Several names here repeat names from the color, mipmap and string
     * holders with different values.
     */
    public static final class drawable {
        public static int account = 2131230938;

        public static int add_balance = 2131230939;

        public static int add_money = 2131230940;

        public static int airtel = 2131230941;

        public static int american_express = 2131230942;

        public static int avater = 2131230943;

        public static int back_btn = 2131230946;

        public static int badge_background_pending = 2131230947;

        public static int banglalink = 2131230948;

        public static int bank_transfer = 2131230949;

        public static int banking = 2131230950;

        public static int bg_bottomsheet_curved = 2131230951;

        public static int bg_circle_translucent = 2131230952;

        public static int bg_drag_handle = 2131230953;

        public static int bg_estimate_item_soft_gray = 2131230954;

        public static int bg_light_gray_rounded = 2131230955;

        public static int bg_menu_popup = 2131230956;

        public static int bg_notice_dialog = 2131230957;

        public static int bg_notice_icon_badge = 2131230958;

        public static int bg_receiver = 2131230959;

        public static int bg_sender = 2131230960;

        public static int bg_status_late = 2131230961;

        public static int bg_status_paid = 2131230962;

        public static int bg_status_tag = 2131230963;

        public static int bg_status_tag_ontrack = 2131230964;

        public static int bg_status_unpaid = 2131230965;

        public static int bill = 2131230966;

        public static int biller_item_bg = 2131230967;

        public static int bottom_nav_bg = 2131230968;

        public static int bottom_sheet_handle = 2131230969;

        public static int button_bg = 2131230978;

        public static int button_graphics_one = 2131230979;

        public static int button_graphics_two = 2131230980;

        public static int calendar = 2131230981;

        public static int card = 2131230982;

        public static int card_s = 2131230983;

        public static int cas_pickup_dig = 2131230984;

        public static int cash_pickup = 2131230985;

        public static int chart_gradient_fill = 2131230987;

        public static int circle_badge_bg = 2131230988;

        public static int company = 2131231008;

        public static int copy = 2131231009;

        public static int credit_card = 2131231010;

        public static int custom_progress_bar = 2131231011;

        public static int discount = 2131231023;

        public static int docs = 2131231024;

        public static int dollar = 2131231025;

        public static int dot_menu = 2131231026;

        public static int edit = 2131231027;

        public static int edittext_bg = 2131231028;

        public static int edittext_stroke_bg = 2131231029;

        public static int error_savings = 2131231030;

        public static int exchange = 2131231031;

        public static int grameenphone = 2131231283;

        public static int group_chat = 2131231284;

        public static int home_curved_bg = 2131231285;

        public static int home_logo = 2131231286;

        public static int ic_add_24 = 2131231287;

        public static int ic_add_circle_outline = 2131231288;

        public static int ic_american_express = 2131231289;

        public static int ic_arrow_back_24 = 2131231290;

        public static int ic_arrow_down_24 = 2131231292;

        public static int ic_arrow_downward = 2131231293;

        public static int ic_arrow_up_24 = 2131231294;

        public static int ic_arrow_upward = 2131231295;

        public static int ic_baseline_balance_24 = 2131231297;

        public static int ic_calendar_24 = 2131231298;

        public static int ic_calendar_event = 2131231299;

        public static int ic_camera = 2131231306;

        public static int ic_cancel_circle = 2131231307;

        public static int ic_check_24 = 2131231308;

        public static int ic_check_circle = 2131231309;

        public static int ic_chevron_right = 2131231310;

        public static int ic_chevron_right_24 = 2131231311;

        public static int ic_chevron_right_placeholder = 2131231312;

        public static int ic_close = 2131231316;

        public static int ic_contact = 2131231317;

        public static int ic_contact_book = 2131231318;

        public static int ic_contact_person = 2131231319;

        public static int ic_date_range_24 = 2131231320;

        public static int ic_dialpad_24 = 2131231321;

        public static int ic_document_placeholder = 2131231322;

        public static int ic_email = 2131231323;

        public static int ic_error = 2131231324;

        public static int ic_eye_closed = 2131231325;

        public static int ic_eye_open = 2131231326;

        public static int ic_generic_card_24 = 2131231327;

        public static int ic_history = 2131231328;

        public static int ic_home = 2131231329;

        public static int ic_imo_placeholder = 2131231330;

        public static int ic_info = 2131231331;

        public static int ic_info_outline = 2131231332;

        /**
         * Distinct from color.ic_launcher_background, despite the identical name.
         */
        public static int ic_launcher_background = 2131231334;

        /**
         * Distinct from mipmap.ic_launcher_foreground, despite the identical name.
         */
        public static int ic_launcher_foreground = 2131231335;

        public static int ic_lock_outline_24 = 2131231336;

        public static int ic_logout = 2131231337;

        public static int ic_master_card = 2131231341;

        public static int ic_money_due = 2131231342;

        public static int ic_no_offers_placeholder = 2131231347;

        public static int ic_notice = 2131231348;

        public static int ic_package = 2131231349;

        public static int ic_package_placeholder = 2131231350;

        public static int ic_paid_check = 2131231351;

        public static int ic_percent_sign = 2131231352;

        public static int ic_phone = 2131231353;

        public static int ic_price_tag_placeholder = 2131231354;

        public static int ic_privacy = 2131231355;

        public static int ic_retake = 2131231356;

        public static int ic_search_24 = 2131231357;

        public static int ic_security_24 = 2131231359;

        public static int ic_settings = 2131231360;

        public static int ic_spinner_arrow = 2131231361;

        public static int ic_success = 2131231362;

        public static int ic_swap_horiz = 2131231363;

        public static int ic_tally = 2131231364;

        public static int ic_telegram_placeholder = 2131231365;

        public static int ic_terms = 2131231366;

        public static int ic_upload_24 = 2131231367;

        public static int ic_verified_user_24 = 2131231368;

        public static int ic_visa = 2131231369;

        public static int ic_vpn_key_24 = 2131231370;

        public static int ic_warning = 2131231371;

        public static int ic_whatsapp_placeholder = 2131231372;

        public static int ic_whatsapp_plc = 2131231373;

        public static int idea = 2131231374;

        public static int internet_pack = 2131231376;

        public static int item_curved_bg = 2131231377;

        public static int lay_bg = 2131231378;

        public static int left_arrow = 2131231379;

        public static int light = 2131231380;

        public static int loan = 2131231381;

        public static int loan_gradient = 2131231382;

        public static int loan_history = 2131231383;

        public static int loan_img = 2131231384;

        public static int loan_toolbar_gradient = 2131231385;

        public static int loan_view_bg = 2131231386;

        public static int man = 2131231398;

        public static int marker_bg = 2131231400;

        public static int master_card = 2131231401;

        public static int menu_item_bg = 2131231412;

        public static int mobile_banking = 2131231413;

        public static int money = 2131231414;

        public static int my_account = 2131231452;

        public static int offer_placeholder = 2131231467;

        public static int p_loan = 2131231468;

        public static int p_withdraw = 2131231469;

        public static int payment = 2131231470;

        public static int pi = 2131231471;

        public static int placeholder = 2131231472;

        public static int profile = 2131231473;

        public static int profile_gradient = 2131231474;

        public static int recharge = 2131231475;

        public static int robi = 2131231476;

        public static int rounded_category_bg = 2131231477;

        public static int rounded_category_selected_bg = 2131231478;

        public static int rounded_corner_badge = 2131231479;

        public static int rounded_spinner_bg = 2131231480;

        public static int savings = 2131231481;

        public static int savings_history = 2131231482;

        public static int savings_one = 2131231483;

        public static int savings_three = 2131231484;

        public static int savings_two = 2131231485;

        public static int shape_amount_pill_expense = 2131231486;

        public static int shape_amount_pill_income = 2131231487;

        public static int shape_circle_solid = 2131231488;

        /**
         * Distinct from color.shimmer_bg, despite the identical name.
         */
        public static int shimmer_bg = 2131231489;

        public static int skitto = 2131231490;

        public static int speaker = 2131231491;

        public static int statement = 2131231492;

        public static int stroke_bg = 2131231493;

        public static int success_arrow = 2131231494;

        public static int success_check = 2131231495;

        public static int support = 2131231496;

        public static int teletalk = 2131231497;

        /**
         * string.visa is a separate identifier with a different value. Use this one only for image
         * lookups.
         */
        public static int visa = 2131231501;

        public static int wallet = 2131231502;

        public static int wallet_one = 2131231503;

        public static int withdrawal = 2131231504;

        private drawable() {
        }
    }

    /**
     * Font identifiers are resolved to typefaces through a resource lookup. They are not typefaces
     * themselves.
     */
    public static final class font {
        public static int bangla_one = 2131296256;

        public static int poppins = 2131296257;

        public static int roboto = 2131296258;

        public static int roboto_medium = 2131296259;

        public static int sansita = 2131296260;

        public static int sansita_bold = 2131296261;

        private font() {
        }
    }

    /**
     * View identifiers, passed to view lookups. One identifier may appear in several layouts, so a
     * lookup only finds the view within the hierarchy it searches.
     */
    public static final class id {
        public static int aboutWebView = 2131361888;

        public static int acNumberEt = 2131361890;

        public static int acNumberLabel = 2131361891;

        public static int acNumberTv = 2131361892;

        public static int accent_bar = 2131361894;

        public static int accountNumberEt = 2131361928;

        public static int accountVerificationRow = 2131361929;

        public static int action_arrow = 2131361933;

        public static int action_logout = 2131361945;

        public static int active_loan_card = 2131361953;

        public static int activityFlipper = 2131361954;

        public static int addMoneyLay = 2131361957;

        public static int amIcon = 2131361965;

        public static int americanLay = 2131361966;

        public static int amountCard = 2131361967;

        public static int amountContainer = 2131361968;

        public static int amountEt = 2131361969;

        public static int amountFourBtn = 2131361970;

        public static int amountIcon = 2131361971;

        public static int amountInput = 2131361972;

        public static int amountLabel = 2131361973;

        public static int amountLayout = 2131361974;

        public static int amountOneBtn = 2131361975;

        public static int amountPill = 2131361976;

        public static int amountThreeBtn = 2131361977;

        public static int amountTv = 2131361978;

        public static int amountTwoBtn = 2131361979;

        public static int amountWithProfitTv = 2131361980;

        public static int animationView = 2131361983;

        public static int appBarLayout = 2131361986;

        public static int appBarLayout2 = 2131361987;

        public static int appBarLayout3 = 2131361988;

        public static int autoPaymentDateTv = 2131361996;

        public static int avatarImage = 2131361997;

        public static int backBtn = 2131361999;

        public static int backCard = 2131362000;

        public static int backPreview = 2131362001;

        public static int balanceContainer = 2131362002;

        public static int balanceLabel = 2131362003;

        public static int balanceLabelTv = 2131362004;

        public static int balanceTv = 2131362005;

        public static int bankIcon = 2131362006;

        public static int bankLay = 2131362007;

        public static int bankLogo = 2131362008;

        public static int bankNameEt = 2131362009;

        public static int bankNameTv = 2131362010;

        public static int billPayLay = 2131362017;

        public static int billerCard = 2131362018;

        public static int billerHeaderTv = 2131362019;

        public static int billerLogoIv = 2131362020;

        public static int billerNameTv = 2131362021;

        public static int billerRecycler = 2131362022;

        public static int birthEt = 2131362023;

        public static int bodyText = 2131362025;

        public static int bottomSheetLayout = 2131362027;

        public static int bottom_bar = 2131362028;

        public static int bottom_navigation = 2131362029;

        public static int bottomsheetTitle = 2131362031;

        public static int bottomsheet_scroll = 2131362032;

        public static int branchNameEt = 2131362037;

        public static int btnDelete = 2131362038;

        public static int btnTransfer = 2131362039;

        public static int btnViewDetails = 2131362040;

        public static int btn_apply = 2131362041;

        public static int btn_cancel = 2131362042;

        public static int btn_details = 2131362043;

        public static int btn_learn_more = 2131362044;

        public static int btn_pay = 2131362045;

        public static int btn_repay = 2131362046;

        public static int btn_submit_application = 2131362047;

        public static int buttonContainer = 2131362048;

        public static int cancelBtn = 2131362052;

        public static int cancelButton = 2131362053;

        public static int cancelSetupPinButton = 2131362054;

        public static int cancelUpdatePinButton = 2131362055;

        public static int cancelledSavingsTv = 2131362057;

        public static int capturedImageView = 2131362058;

        public static int cardAddMoney = 2131362059;

        public static int cardHolderEt = 2131362060;

        public static int cardIcon = 2131362061;

        public static int cardIconView = 2131362062;

        public static int cardImo = 2131362063;

        public static int cardLiveChat = 2131362064;

        public static int cardNumberEt = 2131362065;

        public static int cardPinEt = 2131362066;

        public static int cardTelegram = 2131362067;

        public static int cardTextTv = 2131362068;

        public static int cardTransferLay = 2131362069;

        public static int cardView = 2131362070;

        public static int cardView2 = 2131362071;

        public static int cardView3 = 2131362072;

        public static int cardWalletBalance = 2131362074;

        public static int cardWhatsApp = 2131362075;

        public static int cashIcon = 2131362077;

        public static int cashOutBtn = 2131362078;

        public static int cashPickupLay = 2131362079;

        public static int categoryIconIv = 2131362080;

        public static int categoryNameTv = 2131362081;

        public static int categoryRecycler = 2131362082;

        public static int category_layout = 2131362083;

        public static int changePasswordRow = 2131362095;

        public static int changePhotoBtn = 2131362096;

        public static int chatCardLay = 2131362097;

        public static int chatEt = 2131362098;

        public static int chatRecyclerView = 2131362099;

        public static int checkSavingsBtn = 2131362100;

        public static int chevron = 2131362103;

        public static int chipAll = 2131362104;

        public static int chipMessages = 2131362105;

        public static int chipOfferTag = 2131362106;

        public static int chipPromotions = 2131362107;

        public static int chipSecurity = 2131362108;

        public static int closeBtn = 2131362115;

        public static int close_button = 2131362116;

        public static int companyLay = 2131362122;

        public static int conPasswordEt = 2131362124;

        public static int conPasswordToggle = 2131362125;

        public static int confirmBtn = 2131362126;

        public static int confirmEt = 2131362127;

        public static int confirmPasswordEt = 2131362128;

        public static int confirmPasswordInput = 2131362129;

        public static int confirmPinInput = 2131362130;

        public static int confirmPinUpdateInput = 2131362131;

        public static int confirmationBtn = 2131362133;

        public static int constraintLayout = 2131362135;

        public static int constraintLayout11 = 2131362136;

        public static int constraintLayout2 = 2131362137;

        public static int constraintLayout3 = 2131362138;

        public static int constraintLayout4 = 2131362139;

        public static int constraintLayout5 = 2131362140;

        public static int constraintLayout6 = 2131362141;

        public static int constraintLayout9 = 2131362142;

        public static int contentScrollView = 2131362146;

        public static int copyBtn = 2131362150;

        public static int countryLabel = 2131362154;

        public static int countryTv = 2131362155;

        public static int createSavingBtn = 2131362157;

        public static int currentPasswordEt = 2131362158;

        public static int currentPasswordInput = 2131362159;

        public static int currentPinInput = 2131362160;

        public static int customerNameTv = 2131362164;

        public static int customerPhoneTv = 2131362165;

        public static int cvvEt = 2131362167;

        public static int dashboardViewLay = 2131362170;

        public static int dateEt = 2131362172;

        public static int dateInput = 2131362173;

        public static int dateLayout = 2131362174;

        public static int dateText = 2131362175;

        public static int dateTv = 2131362176;

        public static int depositItem = 2131362184;

        public static int depositTv = 2131362185;

        public static int depositType = 2131362186;

        public static int deposit_profit = 2131362187;

        public static int descImo = 2131362188;

        public static int descLiveChat = 2131362189;

        public static int descTelegram = 2131362190;

        public static int descWhatsApp = 2131362191;

        public static int descriptionEt = 2131362192;

        public static int descriptionLayout = 2131362193;

        public static int descriptionTv = 2131362194;

        public static int detailsContainer = 2131362200;

        public static int deviceLockRow = 2131362201;

        public static int deviceLockSwitch = 2131362202;

        public static int dialogTitle = 2131362203;

        public static int discount_tv = 2131362211;

        public static int districtEt = 2131362213;

        /**
         * color.divider is a different identifier with a different value, so a view id and a
         * colour are not interchangeable.
         */
        public static int divider = 2131362214;

        public static int divider1 = 2131362215;

        public static int divider2 = 2131362216;

        public static int divider3 = 2131362217;

        public static int divider4 = 2131362218;

        public static int divider5 = 2131362219;

        public static int docNumberEt = 2131362220;

        public static int docSubmit = 2131362221;

        public static int docUpload = 2131362222;

        public static int documentDetailsContainer = 2131362223;

        public static int documentGroup = 2131362224;

        public static int documentLay = 2131362225;

        public static int documentOneLay = 2131362226;

        public static int documentTwoLay = 2131362227;

        public static int dotMenuBtn = 2131362228;

        public static int dpsItem = 2131362229;

        public static int drag_handle = 2131362238;

        public static int dropdownImg = 2131362239;

        public static int dropdown_purpose = 2131362241;

        public static int dropdown_term = 2131362242;

        public static int dueEt = 2131362243;

        public static int dueLayout = 2131362244;

        public static int durationItem = 2131362245;

        public static int duration_tv = 2131362246;

        public static int dynamicFieldsContainer = 2131362247;

        public static int editProfileBtn = 2131362253;

        public static int emailEt = 2131362258;

        public static int emptyView = 2131362260;

        public static int etAmount = 2131362266;

        public static int etCardName = 2131362267;

        public static int etCardNumber = 2131362268;

        public static int etCvv = 2131362269;

        public static int etExpiryDate = 2131362270;

        public static int etPassword = 2131362271;

        public static int etRemarks = 2131362272;

        public static int et_amount = 2131362273;

        public static int et_apr = 2131362274;

        public static int et_notes = 2131362275;

        public static int exchangeLay = 2131362276;

        public static int expireEt = 2131362280;

        public static int fabAdd = 2131362281;

        public static int filterCard = 2131362288;

        public static int filterChipGroup = 2131362289;

        public static int flexboxLayout = 2131362299;

        public static int flexboxLayoutTwo = 2131362300;

        public static int forgotPassTv = 2131362304;

        public static int fragment_container = 2131362305;

        public static int fromDateEt = 2131362307;

        public static int fromLayout = 2131362308;

        public static int fromSpinner = 2131362309;

        public static int frontCard = 2131362310;

        public static int frontPreview = 2131362311;

        public static int fundTransferLay = 2131362314;

        public static int gaveBtn = 2131362315;

        public static int gaveRadio = 2131362316;

        public static int groupChatLay = 2131362327;

        public static int headerLayout = 2131362331;

        public static int holderNameLabel = 2131362335;

        public static int holderNameTv = 2131362336;

        public static int icon = 2131362342;

        public static int iconBackground = 2131362343;

        public static int iconContainer = 2131362344;

        public static int iconImo = 2131362345;

        public static int iconLiveChat = 2131362346;

        public static int iconTelegram = 2131362347;

        public static int iconTv = 2131362348;

        public static int iconWhatsApp = 2131362349;

        public static int idCardNumberLayout = 2131362352;

        public static int idCardTypeDropdown = 2131362353;

        public static int idCardTypeLayout = 2131362354;

        public static int idNumberEdit = 2131362355;

        public static int imageCard = 2131362360;

        public static int imageView = 2131362361;

        public static int image_slider = 2131362364;

        public static int image_view_flag = 2131362366;

        public static int infoBannerCard = 2131362373;

        public static int infoBannerText = 2131362374;

        public static int infoLay = 2131362375;

        public static int infoSubmit = 2131362376;

        public static int initialCard = 2131362377;

        public static int initialTv = 2131362378;

        public static int installmentTv = 2131362379;

        public static int interestRateTv = 2131362380;

        public static int internetLay = 2131362381;

        public static int itemLogo = 2131362385;

        public static int itemName = 2131362386;

        public static int itemNameTv = 2131362387;

        public static int itemRecycler = 2131362388;

        public static int itemRecyclerView = 2131362389;

        public static int itemType = 2131362390;

        public static int ivActivityIcon = 2131362393;

        public static int ivCardLogo = 2131362394;

        public static int ivOfferImage = 2131362395;

        public static int linearLayout2 = 2131362408;

        public static int linearLayout3 = 2131362409;

        public static int linearLayout4 = 2131362410;

        public static int linearLayout5 = 2131362411;

        public static int linearLayout8 = 2131362412;

        public static int loanBalanceTv = 2131362418;

        public static int loanLay = 2131362419;

        public static int loanTv = 2131362420;

        public static int loan_progress_bar = 2131362421;

        public static int loansRecyclerView = 2131362422;

        public static int loginBtn = 2131362423;

        public static int logo = 2131362424;

        public static int logoutBtn = 2131362425;

        public static int mBankIcon = 2131362427;

        public static int mBankLogo = 2131362428;

        /**
         * The bare name "main" is a view id. The screen layout with a similar name is
         * layout.activity_main.
         */
        public static int main = 2131362429;

        public static int mainChart = 2131362430;

        public static int marqueeText = 2131362432;

        public static int masterIcon = 2131362434;

        public static int masterLay = 2131362435;

        public static int materialToolbar = 2131362438;

        public static int matureDateTv = 2131362460;

        public static int maturedSavingsTv = 2131362461;

        public static int maturityTv = 2131362462;

        public static int menu_delete_customer = 2131362463;

        public static int methodNameTv = 2131362465;

        public static int methodNumberTv = 2131362466;

        public static int mobileBankingLay = 2131362469;

        public static int mobileNumberEt = 2131362470;

        public static int msgLay = 2131362478;

        public static int myAccountLay = 2131362503;

        public static int myLoansViewLay = 2131362504;

        public static int nameEt = 2131362505;

        public static int nameLayout = 2131362506;

        public static int nameTv = 2131362507;

        public static int nav_add_money = 2131362508;

        public static int nav_home = 2131362509;

        public static int nav_home_icon = 2131362510;

        public static int nav_home_text = 2131362511;

        public static int nav_notice = 2131362512;

        public static int nav_search = 2131362513;

        public static int nav_search_icon = 2131362514;

        public static int nav_search_text = 2131362515;

        public static int nav_statement = 2131362516;

        public static int nestedScrollView = 2131362524;

        public static int nestedScrollView2 = 2131362525;

        public static int nestedScrollView3 = 2131362526;

        public static int nestedScrollView4 = 2131362527;

        public static int nestedScrollView5 = 2131362528;

        public static int newPasswordEt = 2131362532;

        public static int newPasswordInput = 2131362533;

        public static int newPinInput = 2131362534;

        public static int newPinSetupRow = 2131362535;

        public static int newPinUpdateInput = 2131362536;

        public static int nextSubmissionDateTv = 2131362537;

        public static int nidBtn = 2131362538;

        public static int no_data = 2131362541;

        public static int noteText = 2131362545;

        public static int notesEdit = 2131362546;

        public static int notesEt = 2131362547;

        public static int notesInput = 2131362548;

        public static int noticeIcon = 2131362549;

        public static int noticeMessage = 2131362550;

        public static int noticeTitle = 2131362551;

        public static int numberEt = 2131362556;

        public static int numberInputLayout = 2131362557;

        public static int numberTv = 2131362558;

        public static int offerTv = 2131362560;

        public static int offer_details_lay = 2131362561;

        public static int offer_name_tv = 2131362562;

        public static int offersRecyclerView = 2131362563;

        public static int offersViewLay = 2131362564;

        public static int openningDateTv = 2131362583;

        public static int operatorCardView = 2131362584;

        public static int operatorLogoIv = 2131362585;

        public static int operatorNameTv = 2131362586;

        public static int otpEt = 2131362587;

        public static int otpSendBtn = 2131362588;

        public static int otpT = 2131362589;

        public static int otp_desc = 2131362590;

        public static int packageCard = 2131362594;

        public static int partyInput = 2131362602;

        public static int partyText = 2131362603;

        public static int passEt = 2131362604;

        public static int passportBtn = 2131362605;

        public static int passwordEt = 2131362606;

        public static int passwordLayout = 2131362607;

        public static int passwordToggle = 2131362608;

        public static int paymentSpinner = 2131362612;

        public static int payout_maturity_lay = 2131362613;

        public static int pendingDetailsTv = 2131362615;

        public static int pendingMsgTv = 2131362616;

        public static int phoneEt = 2131362618;

        public static int phoneLayout = 2131362619;

        public static int pickContactBtn = 2131362620;

        public static int picker_month = 2131362621;

        public static int picker_year = 2131362622;

        public static int pinEt = 2131362624;

        public static int pinManagementContainer = 2131362625;

        public static int postpaidBtn = 2131362628;

        public static int potentialProfitTv = 2131362629;

        public static int prepaidBtn = 2131362631;

        public static int previewBackImage = 2131362633;

        public static int previewFontImage = 2131362634;

        public static int price_section_lay = 2131362635;

        public static int price_tv = 2131362636;

        public static int privacyRow = 2131362637;

        public static int profileContainer = 2131362638;

        public static int profileEmail = 2131362639;

        public static int profileHeaderContainer = 2131362640;

        public static int profileImg = 2131362641;

        public static int profileName = 2131362642;

        public static int profileTv = 2131362643;

        public static int profitTv = 2131362644;

        public static int progress = 2131362645;

        public static int progressBar = 2131362646;

        public static int progress_bar_installments = 2131362647;

        public static int re_pay_lay = 2131362653;

        public static int reasonItem = 2131362654;

        public static int receivedBtn = 2131362655;

        public static int receivedEt = 2131362656;

        public static int receivedRadio = 2131362657;

        public static int recentAccountsHeaderTv = 2131362658;

        public static int recentAccountsSpinner = 2131362659;

        public static int recyclerLicenses = 2131362661;

        public static int recyclerView = 2131362662;

        public static int recyclerViewOffers = 2131362663;

        public static int regBtn = 2131362665;

        public static int relativeLayout = 2131362666;

        public static int relativeLayout2 = 2131362667;

        public static int resendBtn = 2131362669;

        public static int resend_lay = 2131362670;

        public static int resultTv = 2131362672;

        public static int retakeIcon = 2131362673;

        public static int reverifyButton = 2131362674;

        public static int rootLay = 2131362685;

        public static int routingNumberEt = 2131362687;

        public static int runningSavingsTv = 2131362691;

        public static int rvRecentCards = 2131362692;

        public static int rv_installments = 2131362693;

        public static int saveBtn = 2131362694;

        public static int saveButton = 2131362695;

        public static int savingsBalanceTv = 2131362698;

        public static int savingsLay = 2131362699;

        public static int savingsOverView = 2131362700;

        public static int savingsProceedBtn = 2131362701;

        public static int savingsTypeTv = 2131362702;

        public static int scrollView2 = 2131362710;

        public static int scrollView3 = 2131362711;

        public static int searchEt = 2131362713;

        public static int searchLayout = 2131362714;

        public static int selfieLay = 2131362728;

        public static int sendBtn = 2131362729;

        public static int sendEt = 2131362730;

        public static int senderNumberEt = 2131362731;

        public static int settings_coordinator_layout = 2131362732;

        public static int setupPinButton = 2131362733;

        public static int sheetHeaderTv = 2131362736;

        public static int shimmerLayout = 2131362737;

        public static int shimmer_dashboard = 2131362738;

        public static int shimmer_my_loans = 2131362739;

        public static int shimmer_offers = 2131362740;

        public static int smsSwitch = 2131362749;

        public static int spentTv = 2131362760;

        public static int splashIcon = 2131362761;

        public static int statementLay = 2131362776;

        public static int statusCard = 2131362779;

        public static int statusDotImo = 2131362780;

        public static int statusDotLiveChat = 2131362781;

        public static int statusDotTelegram = 2131362782;

        public static int statusDotWhatsApp = 2131362783;

        public static int submitBtn = 2131362787;

        public static int submitVerificationButton = 2131362788;

        public static int subtitleText = 2131362790;

        public static int summaryCardContainer = 2131362791;

        public static int summaryGrid = 2131362792;

        public static int supportLay = 2131362793;

        public static int swipeRefreshLayout = 2131362795;

        public static int t_title = 2131362796;

        public static int tabBar = 2131362797;

        public static int tabCount = 2131362798;

        public static int tabDashboard = 2131362799;

        public static int tabIndicator = 2131362800;

        public static int tabLayout = 2131362801;

        public static int tabMyLoans = 2131362803;

        public static int tabOffers = 2131362804;

        public static int tabTitle = 2131362805;

        public static int takeImageCardLay = 2131362819;

        public static int takeImageTxt = 2131362820;

        public static int termTv = 2131362821;

        public static int termsRow = 2131362822;

        public static int termsTv = 2131362823;

        public static int textContainer = 2131362826;

        public static int textView = 2131362832;

        public static int textView10 = 2131362833;

        public static int textView15 = 2131362834;

        public static int textView16 = 2131362835;

        public static int textView2 = 2131362836;

        public static int textView3 = 2131362837;

        public static int textView4 = 2131362838;

        public static int textView5 = 2131362839;

        public static int textView6 = 2131362840;

        public static int textViewDetails = 2131362841;

        public static int textViewSubtitle = 2131362842;

        public static int textViewTitle = 2131362843;

        public static int text_view_name = 2131362854;

        public static int theyReceived = 2131362861;

        public static int tilAmount = 2131362862;

        public static int tilCardName = 2131362863;

        public static int tilCardNumber = 2131362864;

        public static int tilCvv = 2131362865;

        public static int tilExpiryDate = 2131362866;

        public static int tilPassword = 2131362867;

        public static int tilRemarks = 2131362868;

        public static int til_purpose = 2131362869;

        public static int timeText = 2131362871;

        public static int timeTv = 2131362872;

        public static int titleImo = 2131362875;

        public static int titleInput = 2131362876;

        public static int titleLicenses = 2131362877;

        public static int titleLiveChat = 2131362878;

        public static int titleTelegram = 2131362879;

        public static int titleText = 2131362880;

        public static int titleWhatsApp = 2131362881;

        public static int title_text = 2131362883;

        public static int toDateEt = 2131362884;

        public static int toLayout = 2131362885;

        public static int toLayoutSpinner = 2131362886;

        public static int toggleBalanceBtn = 2131362888;

        public static int toolbar = 2131362889;

        public static int toolbar2 = 2131362890;

        public static int toolbarName = 2131362891;

        public static int toolbarTitle = 2131362892;

        public static int topupLay = 2131362896;

        public static int totalBanks = 2131362897;

        public static int totalDepositTv = 2131362898;

        public static int totalDueTv = 2131362899;

        public static int totalMBanking = 2131362900;

        public static int totalPaymentTv = 2131362901;

        public static int totalReceivedTv = 2131362902;

        public static int transactionAmountTv = 2131362904;

        public static int transactionTypeTv = 2131362905;

        public static int trxEt = 2131362917;

        public static int tvActivityMessage = 2131362918;

        public static int tvActivityTime = 2131362919;

        public static int tvAmount = 2131362920;

        public static int tvCardholderName = 2131362921;

        public static int tvContent = 2131362922;

        public static int tvCreatedAt = 2131362923;

        public static int tvDashboard = 2131362924;

        public static int tvDetailsAmount = 2131362925;

        public static int tvDetailsStatus = 2131362926;

        public static int tvDetailsTitle = 2131362927;

        public static int tvEmptyMyLoans = 2131362928;

        public static int tvEmptyOffers = 2131362929;

        public static int tvHistoryType = 2131362930;

        public static int tvKey = 2131362931;

        public static int tvLoadingMessage = 2131362932;

        public static int tvMaskedCardNumber = 2131362933;

        public static int tvMessage = 2131362934;

        public static int tvMyLoans = 2131362935;

        public static int tvOfferDescription = 2131362936;

        public static int tvOfferTitle = 2131362937;

        public static int tvOfferValidity = 2131362938;

        public static int tvOffers = 2131362939;

        public static int tvPackageHeader = 2131362940;

        public static int tvPackageName = 2131362941;

        public static int tvPackagePrice = 2131362942;

        public static int tvPackageValidity = 2131362943;

        public static int tvRecentCardsLabel = 2131362944;

        public static int tvStatus = 2131362945;

        public static int tvValue = 2131362946;

        public static int tvWalletBalance = 2131362947;

        public static int tv_active_loan_details = 2131362948;

        public static int tv_active_loan_name = 2131362949;

        public static int tv_active_loan_progress_text = 2131362950;

        public static int tv_apr_value = 2131362951;

        public static int tv_dashboard_active_count = 2131362953;

        public static int tv_dashboard_next_due = 2131362954;

        public static int tv_dashboard_total_loan = 2131362955;

        public static int tv_due_amount = 2131362956;

        public static int tv_due_date = 2131362957;

        public static int tv_empty_installments = 2131362958;

        public static int tv_installment_amount = 2131362959;

        public static int tv_installment_status = 2131362960;

        public static int tv_interest_amount = 2131362961;

        public static int tv_loan_amount = 2131362962;

        public static int tv_loan_details = 2131362963;

        public static int tv_loan_name = 2131362964;

        public static int tv_loan_name_subtitle = 2131362965;

        public static int tv_loan_status_tag = 2131362966;

        public static int tv_monthly = 2131362967;

        public static int tv_next_due_date = 2131362968;

        public static int tv_paid_status = 2131362969;

        public static int tv_payment_date = 2131362970;

        public static int tv_repay_amount = 2131362971;

        public static int tv_title = 2131362972;

        public static int tv_total_payable = 2131362973;

        public static int typeBtn = 2131362974;

        public static int typeChip = 2131362975;

        public static int typeDropdown = 2131362976;

        public static int typeRadioGroup = 2131362977;

        public static int unreadDot = 2131362981;

        public static int updateBtn = 2131362983;

        public static int updatePinButton = 2131362984;

        public static int updatePinRow = 2131362985;

        public static int uploadBackButton = 2131362986;

        public static int uploadFrontButton = 2131362987;

        public static int upload_back_txt = 2131362988;

        public static int upload_front_txt = 2131362989;

        public static int userInfoCard = 2131362991;

        public static int userInfoContainer = 2131362992;

        public static int userNameEt = 2131362993;

        public static int userTv = 2131362994;

        public static int usernameTv = 2131362995;

        public static int verificationStatusChip = 2131362997;

        public static int verificationStatusText = 2131362998;

        public static int verificationToolbar = 2131362999;

        public static int verifyBtn = 2131363000;

        public static int versionTv = 2131363001;

        public static int view = 2131363004;

        public static int viewBtn = 2131363005;

        public static int viewPager = 2131363006;

        public static int visaIcon = 2131363015;

        public static int visaLay = 2131363016;

        public static int whatsapp_img = 2131363020;

        public static int wpCardLay = 2131363025;

        private id() {
        }
    }

    /**
     * Layout identifiers, passed when inflating a screen, row or sheet.
     */
    public static final class layout {
        public static int activity_about = 2131558428;

        public static int activity_add_customer = 2131558429;

        public static int activity_add_money = 2131558430;

        public static int activity_add_transaction = 2131558431;

        public static int activity_bank = 2131558432;

        public static int activity_bank_gateway = 2131558433;

        public static int activity_banks = 2131558434;

        public static int activity_card = 2131558435;

        public static int activity_card_processing = 2131558436;

        public static int activity_card_transfer = 2131558437;

        public static int activity_customer_details = 2131558438;

        public static int activity_drive = 2131558439;

        public static int activity_exchange = 2131558440;

        public static int activity_forgot = 2131558441;

        public static int activity_fund_transfer = 2131558442;

        public static int activity_group = 2131558443;

        public static int activity_live_chat = 2131558444;

        public static int activity_loan = 2131558445;

        public static int activity_login = 2131558446;

        public static int activity_main = 2131558447;

        public static int activity_mbanking = 2131558448;

        public static int activity_mobile = 2131558449;

        public static int activity_my_account = 2131558450;

        public static int activity_pass_setup = 2131558451;

        public static int activity_pay_bill = 2131558452;

        public static int activity_proceed_mbanking = 2131558453;

        public static int activity_recharge = 2131558454;

        public static int activity_register = 2131558455;

        public static int activity_savings_installment = 2131558456;

        public static int activity_savings_overview = 2131558457;

        public static int activity_savings_statement = 2131558458;

        public static int activity_savings_step_one = 2131558459;

        public static int activity_savings_terms = 2131558460;

        public static int activity_savings_type = 2131558461;

        public static int activity_splash = 2131558462;

        public static int activity_statement = 2131558463;

        public static int activity_support = 2131558464;

        public static int activity_verification = 2131558465;

        /**
         * A separate layout from activity_verification, with its own identifier. Inflating one
         * never yields the other.
         */
        public static int activity_verification2 = 2131558466;

        public static int add_money_layout = 2131558467;

        public static int apply_loan_sheet = 2131558468;

        public static int bank_item_layout = 2131558469;

        public static int bank_items = 2131558470;

        public static int bottom_sheet_installments = 2131558471;

        public static int bottomsheet_add_entry = 2131558472;

        public static int bottomsheet_pay_bill = 2131558473;

        public static int category_item_bill = 2131558474;

        public static int custom_bottom_nav = 2131558477;

        public static int custom_marker_view = 2131558479;

        public static int custom_popup_menu = 2131558480;

        public static int dialog_info_banner = 2131558496;

        public static int dialog_loading = 2131558497;

        public static int dialog_month_year_picker = 2131558498;

        public static int dialog_notice = 2131558499;

        public static int drive_item_lay = 2131558501;

        public static int edit_profile_bottom_sheet = 2131558502;

        public static int fragment_airtel = 2131558504;

        public static int fragment_banglalink = 2131558505;

        public static int fragment_cancelled = 2131558506;

        public static int fragment_grameenphone = 2131558507;

        public static int fragment_home = 2131558508;

        public static int fragment_matured = 2131558509;

        public static int fragment_notification = 2131558510;

        public static int fragment_offer_details = 2131558511;

        public static int fragment_package_notice = 2131558512;

        public static int fragment_robi = 2131558513;

        public static int fragment_running = 2131558514;

        public static int fragment_settings = 2131558515;

        public static int fragment_statement_details = 2131558516;

        public static int fragment_tally = 2131558517;

        public static int installments_item_layout = 2131558521;

        public static int item_activity_feed = 2131558522;

        public static int item_bill_category = 2131558523;

        public static int item_bill_item = 2131558524;

        public static int item_biller = 2131558525;

        public static int item_chat_receiver = 2131558526;

        public static int item_chat_sender = 2131558527;

        public static int item_currency_spinner = 2131558528;

        public static int item_customer = 2131558529;

        public static int item_detail_row = 2131558530;

        public static int item_group_chat_receiver = 2131558531;

        public static int item_group_chat_sender = 2131558532;

        public static int item_ledger_entry = 2131558533;

        public static int item_license = 2131558534;

        public static int item_notification = 2131558535;

        public static int item_offer_card = 2131558536;

        public static int item_operator = 2131558537;

        public static int item_recent_card = 2131558538;

        public static int item_statement_row = 2131558539;

        public static int item_transaction = 2131558540;

        public static int loan_offers_lay = 2131558545;

        public static int mobile_gateway_layout = 2131558566;

        public static int modal_change_password = 2131558567;

        public static int modal_confirm_offer = 2131558568;

        public static int modal_pin_setup = 2131558569;

        public static int modal_pin_update = 2131558570;

        public static int my_loan_items = 2131558603;

        public static int my_loan_items_shimmer = 2131558604;

        public static int offer_item_shimmer = 2131558611;

        public static int repay_bottom_sheet = 2131558613;

        public static int running_item_layout = 2131558614;

        public static int running_pending_item_layout = 2131558615;

        public static int saving_banks_layout = 2131558616;

        public static int savings_tab_item = 2131558617;

        public static int shimmer_icon_placeholder = 2131558622;

        private layout() {
        }
    }

    /**
     * Menu identifiers, inflated into option or popup menus. They are separate from the view ids
     * in the id holder.
     */
    public static final class menu {
        public static int bottom_nav_menu = 2131689472;

        public static int customer_details_menu = 2131689473;

        public static int home_overflow_menu = 2131689474;

        private menu() {
        }
    }

    /**
     * Launcher icon identifiers. ic_launcher_foreground here differs from
     * drawable.ic_launcher_foreground.
     */
    public static final class mipmap {
        public static int ic_launcher = 2131755008;

        public static int ic_launcher_foreground = 2131755009;

        public static int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    /**
     * String identifiers, resolved to text through a resource lookup. Each name stays fixed while
     * the text behind it can change, so code should compare the resolved text, never the
     * identifier's digits.
     */
    public static final class string {
        public static int action_search = 2131951643;

        public static int action_send = 2131951644;

        public static int amex = 2131951645;

        public static int amount = 2131951646;

        /**
         * The number in names such as amount_100 is only part of the name. Code must not derive an
         * amount from the identifier or from the name.
         */
        public static int amount_100 = 2131951647;

        public static int amount_20 = 2131951648;

        public static int amount_200 = 2131951649;

        public static int amount_50 = 2131951650;

        public static int amount_hint = 2131951651;

        public static int amount_label = 2131951652;

        public static int app_name = 2131951654;

        public static int back_button_description = 2131951656;

        public static int balance = 2131951657;

        public static int bill_submission_success = 2131951658;

        public static int bill_validation_failed = 2131951659;

        public static int biller_amberit = 2131951660;

        public static int biller_desco = 2131951661;

        public static int biller_dpdc = 2131951662;

        public static int biller_link3 = 2131951663;

        public static int biller_reb = 2131951664;

        public static int biller_selected_toast = 2131951665;

        public static int biller_titas = 2131951666;

        public static int biller_wasa = 2131951667;

        public static int bottomsheet_title_add_entry = 2131951674;

        public static int bottomsheet_title_edit_entry = 2131951675;

        public static int button_cancel = 2131951676;

        public static int button_save = 2131951677;

        public static int button_update = 2131951678;

        public static int cancel = 2131951686;

        public static int card_number = 2131951687;

        public static int cardholder_name = 2131951688;

        public static int cash_pickup_default_msg = 2131951689;

        public static int cash_pickup_title = 2131951690;

        public static int category_electricity = 2131951691;

        public static int category_gas = 2131951692;

        public static int category_internet = 2131951693;

        public static int category_water = 2131951694;

        public static int channel_imo = 2131951695;

        public static int channel_live_chat = 2131951696;

        public static int channel_telegram = 2131951697;

        public static int channel_whatsapp = 2131951698;

        public static int confirm_button_text = 2131951722;

        public static int confirm_password = 2131951723;

        public static int confirm_pin = 2131951724;

        public static int confirm_pin_update = 2131951725;

        public static int contact_permission_denied = 2131951726;

        public static int contact_picked_success = 2131951727;

        public static int contact_picker_error = 2131951728;

        public static int content_desc_back = 2131951729;

        public static int content_desc_edit_avatar = 2131951730;

        public static int content_desc_license_icon = 2131951731;

        public static int content_desc_license_image = 2131951732;

        public static int content_desc_open_link = 2131951733;

        public static int content_desc_search = 2131951734;

        public static int currency_symbol = 2131951735;

        public static int current_password = 2131951736;

        public static int current_pin = 2131951737;

        public static int customer_number_hint = 2131951738;

        public static int cvv = 2131951739;

        public static int date_label = 2131951740;

        public static int desc_imo = 2131951741;

        public static int desc_live_chat = 2131951742;

        public static int desc_telegram = 2131951743;

        public static int desc_whatsapp = 2131951744;

        public static int done = 2131951746;

        public static int edit_profile = 2131951747;

        public static int enable_device_lock = 2131951748;

        public static int err_amount_invalid = 2131951749;

        public static int err_card_invalid = 2131951750;

        public static int err_cvv_invalid = 2131951751;

        public static int err_expiry_invalid = 2131951752;

        public static int err_expiry_past = 2131951753;

        public static int err_insufficient_funds = 2131951754;

        public static int err_name_empty = 2131951755;

        public static int error_field_required = 2131951757;

        public static int error_invalid_amount = 2131951759;

        public static int error_invalid_id_number = 2131951760;

        public static int error_required = 2131951761;

        public static int expiry_date = 2131951762;

        public static int fab_add_entry = 2131951764;

        public static int faq_topic_account = 2131951767;

        public static int faq_topic_billing = 2131951768;

        public static int faq_topic_technical = 2131951769;

        public static int fetch_methods_failed = 2131951771;

        public static int filter_all = 2131951772;

        public static int filter_date_range = 2131951773;

        public static int filter_expense = 2131951774;

        public static int filter_income = 2131951775;

        public static int gcm_defaultSenderId = 2131951776;

        public static int google_api_key = 2131951777;

        public static int google_app_id = 2131951778;

        public static int google_crash_reporting_api_key = 2131951779;

        public static int google_storage_bucket = 2131951780;

        public static int hello_blank_fragment = 2131951781;

        public static int hint_type_message = 2131951783;

        public static int id_card_driving_license = 2131951785;

        public static int id_card_national = 2131951786;

        public static int id_card_number = 2131951787;

        public static int id_card_passport = 2131951788;

        public static int id_card_type = 2131951789;

        public static int license_bin = 2131951792;

        public static int license_btrc = 2131951793;

        public static int license_rjsc = 2131951794;

        public static int license_tin = 2131951795;

        public static int license_trade = 2131951796;

        public static int live_chat_auto_reply = 2131951797;

        public static int lock_timeout = 2131951798;

        public static int mastercard = 2131951815;

        public static int minutes_10 = 2131951838;

        public static int minutes_30 = 2131951839;

        public static int minutes_5 = 2131951840;

        public static int mobile_number_hint = 2131951841;

        public static int new_password = 2131951904;

        public static int new_pin = 2131951905;

        public static int new_pin_update = 2131951906;

        public static int nid_number = 2131951907;

        public static int no_messages_yet = 2131951908;

        public static int no_methods_found = 2131951909;

        public static int no_notes = 2131951910;

        public static int no_recent_accounts = 2131951911;

        public static int not_available = 2131951913;

        public static int notes_label = 2131951914;

        public static int operator_header = 2131951915;

        public static int operator_logo_description = 2131951916;

        public static int parsing_error = 2131951917;

        public static int party_label = 2131951918;

        public static int passport_number = 2131951919;

        public static int password_error_mismatch = 2131951920;

        public static int password_helper = 2131951921;

        public static int pay_bill_title = 2131951927;

        public static int pending_review = 2131951928;

        public static int pick_contact_description = 2131951929;

        public static int pin_error_mismatch = 2131951930;

        public static int pin_helper = 2131951931;

        public static int postpaid = 2131951932;

        public static int prepaid = 2131951933;

        public static int profile_email = 2131951934;

        public static int profile_name = 2131951935;

        public static int project_id = 2131951936;

        public static int recent_accounts_header = 2131951937;

        public static int recent_cards = 2131951938;

        public static int recharge_title = 2131951939;

        public static int rejected_reverify = 2131951940;

        public static int remarks_optional = 2131951941;

        public static int reverify = 2131951942;

        public static int sample_balance = 2131951943;

        public static int save_changes = 2131951944;

        public static int search_entry = 2131951945;

        public static int section_account = 2131951951;

        public static int section_company_licenses = 2131951952;

        public static int section_device_lock = 2131951953;

        public static int section_password = 2131951954;

        public static int section_pin_management = 2131951955;

        public static int section_pin_setup = 2131951956;

        public static int section_pin_update = 2131951957;

        public static int section_verification = 2131951958;

        public static int select_biller_header = 2131951959;

        public static int select_category_header = 2131951960;

        public static int select_date = 2131951962;

        public static int select_date_range = 2131951963;

        public static int select_expiry_date = 2131951964;

        public static int set_pin = 2131951965;

        public static int snackbar_app_not_installed = 2131951968;

        public static int snackbar_deleted = 2131951969;

        public static int snackbar_error = 2131951970;

        public static int snackbar_fallback_opened = 2131951971;

        public static int snackbar_imo_not_installed = 2131951972;

        public static int snackbar_no_app_to_handle = 2131951973;

        public static int snackbar_open_failed = 2131951974;

        public static int snackbar_saved = 2131951975;

        public static int snackbar_undo = 2131951976;

        public static int status_not_verified = 2131951978;

        public static int status_online = 2131951979;

        public static int status_pending = 2131951980;

        public static int status_rejected = 2131951981;

        public static int status_verified = 2131951982;

        public static int stub_desc_icons_and_colors = 2131951983;

        public static int submit_verification = 2131951984;

        public static int subtitle_tap_to_view = 2131951985;

        public static int tally_title = 2131951986;

        public static int title_about_us = 2131951987;

        public static int title_card_transfer = 2131951988;

        public static int title_label = 2131951989;

        public static int title_live_chat = 2131951990;

        public static int title_settings = 2131951991;

        public static int title_support = 2131951992;

        public static int toast_added = 2131951993;

        public static int toast_deleted = 2131951994;

        public static int toast_empty_message = 2131951995;

        public static int toast_restored = 2131951996;

        public static int toast_updated = 2131951997;

        public static int total_in = 2131951998;

        public static int total_out = 2131951999;

        public static int transfer_now = 2131952000;

        public static int transfer_success = 2131952001;

        public static int transferring = 2131952002;

        public static int type_expense = 2131952003;

        public static int type_income = 2131952004;

        public static int type_label = 2131952005;

        public static int type_postpaid = 2131952006;

        public static int type_prepaid = 2131952007;

        public static int unknown_card = 2131952008;

        public static int update_pin_action = 2131952009;

        public static int upload_documents = 2131952010;

        public static int upload_id_back = 2131952011;

        public static int upload_id_front = 2131952012;

        public static int upload_nid_back = 2131952013;

        public static int upload_nid_front = 2131952014;

        public static int upload_passport = 2131952015;

        public static int user_id_hint = 2131952016;

        public static int validate_and_submit_button = 2131952017;

        public static int validation_amount_empty = 2131952018;

        public static int validation_amount_min = 2131952019;

        public static int validation_number_empty = 2131952020;

        public static int validation_required_field = 2131952021;

        public static int validation_type_required = 2131952022;

        public static int verification_instructions = 2131952023;

        public static int verified_short = 2131952024;

        public static int verify_account = 2131952025;

        /**
         * Distinct from drawable.visa; this one resolves to text.
         */
        public static int visa = 2131952026;

        public static int wallet_balance_label = 2131952027;

        public static int whatsapp_greeting = 2131952028;

        private string() {
        }
    }

    /**
     * Style and theme identifiers. Names with underscores and names in mixed case are separate
     * entries with their own values.
     */
    public static final class style {
        public static int Base_Theme_PubaliBank = 2132017272;

        public static int CustomPopupMenuStyle = 2132017443;

        public static int DialogAnimation = 2132017445;

        public static int HomeOptionStyle = 2132017446;

        public static int MarqueeTextStyle = 2132017447;

        public static int MenuPopupTheme = 2132017468;

        public static int NormalTextStyle = 2132017469;

        public static int SettingsMenuItemStyle = 2132017501;

        public static int Theme_PubaliBank = 2132017837;

        public static int ToolBarStyle = 2132017952;

        public static int tab_text = 2132018337;

        private style() {
        }
    }

    /**
     * Identifiers of XML resources, each resolved by name through this holder.
     */
    public static final class xml {
        public static int backup_rules = 2132148224;

        public static int data_extraction_rules = 2132148225;

        public static int file_paths = 2132148226;

        public static int network_security_config = 2132148227;

        private xml() {
        }
    }
}
