/*
 * Main background settings menu. It builds two spinners, one for screen effects and one for
 * animations, from item lists with separator headers, and it wires switches and buttons to
 * MainActivity callbacks. It also opens info dialogs for help, credits, update notes and a
 * seasonal easter egg. User actions go out to the activity through those callbacks, while
 * refreshElements pushes stored settings back in by selecting the matching spinner rows and switch
 * states. The item lists are kept in fields because a refresh has to map an enum back to its row
 * position.
 */
package com.vellerio.fullscreenclock.view.contextmenus;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.vellerio.fullscreenclock.BuildConfig;
import com.vellerio.fullscreenclock.R;
import com.vellerio.fullscreenclock.presenter.MainActivityContract;
import com.vellerio.fullscreenclock.view.dialogs.InfoDialog;
import com.vellerio.fullscreenclock.view.screen_effects.ScreenEffectAdapter;
import com.vellerio.fullscreenclock.view.screen_effects.ScreenEffectEnum;
import com.vellerio.fullscreenclock.view.screen_effects.SpinnerScreenEffectItem;
import com.vellerio.fullscreenclock.view.utils.SeasonCalculator;
import com.vellerio.fullscreenclock.view.views.FSCSpinner;
import com.vellerio.fullscreenclock.view.views.animations.AnimationAdapter;
import com.vellerio.fullscreenclock.view.views.animations.AnimationEnum;
import com.vellerio.fullscreenclock.view.views.animations.SpinnerAnimationItem;

import java.util.ArrayList;
import java.util.Collections;

public class ContextMenuBackground extends ContextMenu
{
    private FSCSpinner _graphicsSpinner;
    private FSCSpinner _animationsSpinner;

    /**
     * Row order here is the spinner's position order; refreshScreenEffectSpinner searches this
     * list to turn an effect into a row index.
     */
    private ArrayList<SpinnerScreenEffectItem> _screenEffectsList;
    private ArrayList<SpinnerAnimationItem> _spinnerAnimationsList;

    private Switch _screenEffectsSwitch;
    private Switch _dateSwitch;
    /**
     * Extra controls for the screen effect, hidden whenever the selected effect is NONE.
     */
    private LinearLayout _backgroundGraphicsElements;
    private Button _screenEffectColorButton;
    private Button _colorPickerButton;
    private ImageView _removeAds;

    public ContextMenuBackground(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onCreate()
    {
        initColorPickerButton();
        initScreenEffectsSpinner();
        initScreenEffectColorButton();

        initAnimationsSpinner();

        initAppHelp();
        initAboutApp();
        initUpdateLogs();

        initRemoveAds();

        initializeSeasonIcon();
        initializeAppVersion();

        initDateSwitch();
        initScreenEffectsSwitch();

        // The graphics spinner callback and refreshElements both toggle this layout's visibility,
        // so it must be found before either of them runs.
        initBackgroundGraphicsLayout();
    }

    private void initBackgroundGraphicsLayout()
    {
        _backgroundGraphicsElements = findViewById(R.id.BackgroundGraphicsElements);
    }

    private void initScreenEffectsSwitch()
    {
        _screenEffectsSwitch = findViewById(R.id.ScreenEffectSwitch);
        _screenEffectsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The change is forwarded only while the menu is visible, so a setChecked made while
            // the menu is hidden does not report back to the activity.
            if (this.getVisibility() == VISIBLE)
                _mainActivity.screenEffectAboveChanged(isChecked);
        } );
    }

    private void initScreenEffectColorButton()
    {
        _screenEffectColorButton = findViewById(R.id.ScreenEffectColorButton);
        // Passes the menu's center in parent coordinates, so x 50 with width 300 gives 200.
        _screenEffectColorButton.setOnClickListener(v -> _mainActivity.openScreenEffectColorPickerPressed(getX() + getWidth()/2f,
                                                                                                          getY() + getHeight()/2f));
    }


    private void initColorPickerButton()
    {
         _colorPickerButton = findViewById(R.id.ColorPickerButton);
        _colorPickerButton.setOnClickListener(v -> _mainActivity.openBGColorPickerPressed(getX() + getWidth()/2f,
                                                                                      getY() + getHeight()/2f));

    }

    private void initDateSwitch()
    {
        _dateSwitch = findViewById(R.id.DateSwitch);
        _dateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Same visibility guard as the screen effect switch, so refreshDateSwitch while the
            // menu is hidden stays silent.
            if (this.getVisibility() == VISIBLE)
                _mainActivity.dateSwitchChanged(isChecked);
        } );
    }


    private void initAnimationsSpinner()
    {
        _spinnerAnimationsList = getAnimationsList();
        AnimationAdapter adapter = new AnimationAdapter(_mainActivity, _spinnerAnimationsList);

        _animationsSpinner = findViewById(R.id.FSCSpinnerAnimations);
        // Selecting a row casts it back to its item and hands the item's AnimationEnum to the
        // activity.
        _animationsSpinner.initialize(adapter, item -> {
            SpinnerAnimationItem spinnerItem = (SpinnerAnimationItem)item;
            _mainActivity.animationChanged(spinnerItem.getAnimationEnum());
        }, this);
    }

    public void refreshAnimationSpinner(int animationIndex)
    {
        // Indices outside the enum's range fall back to index 0.
        if(animationIndex >= AnimationEnum.values().length || animationIndex < 0)
            animationIndex = 0;
        AnimationEnum animationEnum = AnimationEnum.values()[animationIndex];

        boolean found = false;
        int spinnerAnimationIndex = 0;
        // The loop stops at the first row holding the enum. Separator rows also carry NONE, but
        // the NONE row sits at position 0 before them, so NONE maps to row 0. If nothing matches,
        // row 0 is selected.
        for(int i=0; i<_spinnerAnimationsList.size() && !found; ++i)
        {
            if(_spinnerAnimationsList.get(i).getAnimationEnum() == animationEnum)
            {
                found = true;
                spinnerAnimationIndex = i;
            }
        }

        _animationsSpinner.setSelection(spinnerAnimationIndex);
    }


    private ArrayList<SpinnerAnimationItem> getAnimationsList()
    {
        ArrayList<SpinnerAnimationItem> list = new ArrayList<>();

        // NONE must stay first so the lookup in refreshAnimationSpinner reaches it before the
        // separator, which carries NONE too.
        list.add(new SpinnerAnimationItem(_mainActivity.getString(R.string.Animation_None), AnimationEnum.NONE));

        list.add(makeSpinnerAnimationSeparatorItem(R.string.V220));
        list.add(new SpinnerAnimationItem(_mainActivity.getString(R.string.Animation_Seasonal), AnimationEnum.SEASONAL));
        list.add(new SpinnerAnimationItem(_mainActivity.getString(R.string.Animation_SinusoidalParticles), AnimationEnum.SINUSOIDAL_PARTICLES));
        list.add(new SpinnerAnimationItem(_mainActivity.getString(R.string.Animation_BouncyBubbles), AnimationEnum.BOUNCY_BUBBLES));
        list.add(new SpinnerAnimationItem(_mainActivity.getString(R.string.Animation_FizzyBubblech), AnimationEnum.FIZZY_BUBBLECH));
        list.add(new SpinnerAnimationItem(_mainActivity.getString(R.string.Animation_LinkedParticles), AnimationEnum.LINKED_PARTICLES));
        list.add(new SpinnerAnimationItem(_mainActivity.getString(R.string.Animation_Lasers), AnimationEnum.LASERS));

        return list;
    }

    private SpinnerAnimationItem makeSpinnerAnimationSeparatorItem(int textID)
    {
        // A separator needs some enum value, so it reuses NONE and is marked by the separator
        // flag.
        SpinnerAnimationItem separatorItem = new SpinnerAnimationItem(getContext().getString(textID), AnimationEnum.NONE);
        separatorItem.setIsSeparator(true);
        return separatorItem;
    }

    private void initializeAppVersion()
    {
        // The format string takes two values in this order: the version name, then the version
        // code.
        String appVersion = String.format(getContext().getString(R.string.AppVersion), BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE);
        ((TextView)findViewById(R.id.AppVersion)).setText(appVersion);
    }

    private void initializeSeasonIcon()
    {
        SeasonCalculator calculator = new SeasonCalculator();
        SeasonCalculator.Season season = calculator.getCurrentSeason();

        Drawable sprite;
        // The icon follows the season returned by SeasonCalculator; any other value leaves the
        // icon empty because sprite stays null.
        switch (season)
        {
            case WINTER:
                sprite = getResources().getDrawable(R.drawable.snowflake);
                break;

            case SPRING:
                sprite = getResources().getDrawable(R.drawable.flower);
                break;

            case SUMMER:
                sprite = getResources().getDrawable(R.drawable.sun);
                break;

            case FALL:
                sprite = getResources().getDrawable(R.drawable.leaf);
                break;

            default:
                sprite = null;
                break;
        }

        ImageView seasonIcon = findViewById(R.id.SeasonIcon);
        seasonIcon.setImageDrawable(sprite);

        // Tapping the icon opens a dialog whose two buttons each open a second dialog showing only
        // an image.
        seasonIcon.setOnClickListener(v -> {
            InfoDialog.InfoDialogListener listener = new InfoDialog.InfoDialogListener() {
                @Override
                public void onOk() {
                    InfoDialog dialog = new InfoDialog(getContext(), null, null, getResources().getDrawable(R.drawable.tongue), null, null, null);
                    dialog.show();
                }

                @Override
                public void onCancel() {
                    InfoDialog dialog = new InfoDialog(getContext(), null, null, getResources().getDrawable(R.drawable.teeth), null, null, null);
                    dialog.show();
                }
            };

            InfoDialog dialog = new InfoDialog(getContext(),
                                               getResources().getString(R.string.EasterEgg),
                                                null,
                                               getResources().getDrawable(R.drawable.easter_egg),
                                               getResources().getString(R.string.EasterEggNotCool),
                                               getResources().getString(R.string.EasterEggCool),
                                               listener);
            dialog.show();
        });
    }

    private void initUpdateLogs()
    {
        ImageView updateLogs = findViewById(R.id.UpdateLogs);
        updateLogs.setOnClickListener(v -> {
            InfoDialog dialog = new InfoDialog(_mainActivity,
                    getResources().getString(R.string.UpdatesLogsTab),
                    getResources().getString(R.string.Updates),
                    null,
                    null,
                    getResources().getString(R.string.Close),
                    null);
            dialog.show();
        });
    }


    private void initRemoveAds()
    {
        _removeAds = findViewById(R.id.RemoveAds);
        // The button only forwards the press; refreshRemoveAdsButtonVisibility decides whether it
        // is shown.
        _removeAds.setOnClickListener(v -> _mainActivity.removeAdsButtonPressed());
    }

    private void initAboutApp()
    {
        ImageView appInfo = findViewById(R.id.AppInfo);
        appInfo.setOnClickListener(v -> {
            InfoDialog.InfoDialogListener listener = new InfoDialog.InfoDialogListener() {
                @Override
                public void onOk() {
                    // Opens the address stored in the FullscreenClockLink string as an ACTION_VIEW
                    // intent; the cancel path does nothing.
                    _mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.FullscreenClockLink))));
                }

                @Override
                public void onCancel() {}
            };

            InfoDialog dialog = new InfoDialog(_mainActivity,
                    getResources().getString(R.string.AboutTab),
                    getResources().getString(R.string.Credits),
                    getResources().getDrawable(R.drawable.geek),
                    null,
                    getResources().getString(R.string.RateApp),
                    listener);
            dialog.show();
        });
    }

    private void initAppHelp()
    {
        ImageView appHelp = findViewById(R.id.AppHelp);
        appHelp.setOnClickListener(v -> {
            InfoDialog dialog = new InfoDialog(_mainActivity,
                    getResources().getString(R.string.AppHelpTitle),
                    getResources().getString(R.string.AppHelpData),
                    null,
                    null,
                    getResources().getString(R.string.Close),
                    null);
            dialog.show();
        });
    }

    private void initScreenEffectsSpinner()
    {
        _screenEffectsList = getScreenEffectsList();
        ScreenEffectAdapter adapter = new ScreenEffectAdapter(_mainActivity, _screenEffectsList);

        _graphicsSpinner = findViewById(R.id.FSCSpinnerGraphics);
        // Besides reporting the effect, a selection hides the extra effect controls for NONE and
        // shows them for any other effect.
        _graphicsSpinner.initialize(adapter, item -> {
            SpinnerScreenEffectItem spinnerItem = (SpinnerScreenEffectItem)item;
            ScreenEffectEnum screenEffect = spinnerItem.getEffectEnum();

            _mainActivity.screenEffectChanged(screenEffect);

            _backgroundGraphicsElements.setVisibility(screenEffect == ScreenEffectEnum.NONE ? GONE : VISIBLE);
        }, this);
    }

    public void refreshScreenEffectSpinner(int screenEffectIndex)
    {
        // The index is used directly as an enum ordinal, so it must lie within ScreenEffectEnum's
        // range; refreshElements clamps it before calling.
        ScreenEffectEnum screenEffect = ScreenEffectEnum.values()[screenEffectIndex];

        boolean found = false;
        int spinnerIndex = 0;
        // Same first-match lookup as the animation spinner: NONE is at row 0, so a separator
        // carrying NONE is never selected.
        for(int i=0; i<_screenEffectsList.size() && !found; ++i)
        {
            if(_screenEffectsList.get(i).getEffectEnum() == screenEffect)
            {
                found = true;
                spinnerIndex = i;
            }
        }

        _graphicsSpinner.setSelection(spinnerIndex);
    }

    private ArrayList<SpinnerScreenEffectItem> getScreenEffectsList()
    {
        ArrayList<SpinnerScreenEffectItem> list = new ArrayList<>();

        // NONE comes first, then each group under its separator header.
        list.add(makeSpinnerScreenEffectItem(ScreenEffectEnum.NONE));

        list.add(makeSpinnerScreenEffectSeparatorItem(R.string.V220Graphics));
        // Each group is sorted by display name, so the order inside a group follows the current
        // language's strings.
        list.addAll(getV220Graphics());


        list.add(makeSpinnerScreenEffectSeparatorItem(R.string.V300Graphics));
        list.addAll(getV300Graphics());

        return list;
    }

    private ArrayList<SpinnerScreenEffectItem> getV320Graphics()
    {
        ArrayList<SpinnerScreenEffectItem> list = new ArrayList<>();

        list.add(makeSpinnerScreenEffectItem(ScreenEffectEnum.ABSTRACT1));

        Collections.sort(list, (item1, item2) -> item1.getName().compareTo(item2.getName()));

        return list;
    }

    private ArrayList<SpinnerScreenEffectItem> getV300Graphics()
    {
        ArrayList<SpinnerScreenEffectItem> list = new ArrayList<>();

        list.add(makeSpinnerScreenEffectItem(ScreenEffectEnum.CROSSES));
        list.add(makeSpinnerScreenEffectItem(ScreenEffectEnum.DIAMONDS));
        list.add(makeSpinnerScreenEffectItem(ScreenEffectEnum.DIAMONDS2));
        list.add(makeSpinnerScreenEffectItem(ScreenEffectEnum.HEARTS));
        list.add(makeSpinnerScreenEffectItem(ScreenEffectEnum.HEARTS2));
        list.add(makeSpinnerScreenEffectItem(ScreenEffectEnum.SPADES));
        list.add(makeSpinnerScreenEffectItem(ScreenEffectEnum.SPADES2));
        list.add(makeSpinnerScreenEffectItem(ScreenEffectEnum.CLUBS));
        list.add(makeSpinnerScreenEffectItem(ScreenEffectEnum.CLUBS2));
        list.add(makeSpinnerScreenEffectItem(ScreenEffectEnum.POLKA_DOTS));


        // Sorting by translated name can change the row order between languages; refresh lookups
        // still work because they search by enum, not by position.
        Collections.sort(list, (item1, item2) -> item1.getName().compareTo(item2.getName()));

        return list;
    }

    private ArrayList<SpinnerScreenEffectItem> getV220Graphics()
    {
        ArrayList<SpinnerScreenEffectItem> list = new ArrayList<>();

        list.add(makeSpinnerScreenEffectItem(ScreenEffectEnum.WEAK_LED));
        list.add(makeSpinnerScreenEffectItem(ScreenEffectEnum.STRONG_LED));
        list.add(makeSpinnerScreenEffectItem(ScreenEffectEnum.HORIZONTAL_SCANLINES));
        list.add(makeSpinnerScreenEffectItem(ScreenEffectEnum.VERTICAL_SCANLINES));
        list.add(makeSpinnerScreenEffectItem(ScreenEffectEnum.GRID));


        Collections.sort(list, (item1, item2) -> item1.getName().compareTo(item2.getName()));

        return list;
    }



    private SpinnerScreenEffectItem makeSpinnerScreenEffectItem(ScreenEffectEnum effect)
    {
        // The row label is the effect's own string resource.
        return new SpinnerScreenEffectItem(getContext().getString(effect.getStringResourceId()), effect);
    }

    private SpinnerScreenEffectItem makeSpinnerScreenEffectSeparatorItem(int textID)
    {
        // Separator rows reuse NONE as their enum and are marked by the separator flag.
        SpinnerScreenEffectItem separatorItem = new SpinnerScreenEffectItem(getContext().getString(textID), ScreenEffectEnum.NONE);
        separatorItem.setIsSeparator(true);
        return separatorItem;
    }


    public void refreshElements(MainActivityContract.BackgroundInfo backgroundInfo)
    {
        // An out-of-range index is reset to 0 inside the passed BackgroundInfo itself, so the
        // caller's object is changed as well.
        if(backgroundInfo.screenEffect >= ScreenEffectEnum.values().length || backgroundInfo.screenEffect < 0)
            backgroundInfo.screenEffect = 0;
        ScreenEffectEnum screenEffectEnum = ScreenEffectEnum.values()[backgroundInfo.screenEffect];
        refreshScreenEffectSpinner(backgroundInfo.screenEffect);
        refreshScreenEffectAboveSwitch(backgroundInfo.screenEffectAbove);
        // Same visibility rule as the spinner callback, applied here directly from the stored
        // effect.
        _backgroundGraphicsElements.setVisibility(screenEffectEnum == ScreenEffectEnum.NONE ? GONE : VISIBLE);

        if(backgroundInfo.animation >= AnimationEnum.values().length || backgroundInfo.animation < 0)
            backgroundInfo.animation = 0;
        refreshAnimationSpinner(backgroundInfo.animation);

        refreshDateSwitch(backgroundInfo.dateEnabled);
    }

    private void refreshScreenEffectAboveSwitch(boolean screenEffectAbove)
    {
        _screenEffectsSwitch.setChecked(screenEffectAbove);
    }

    public void refreshDateSwitch(boolean dateEnabled)
    {
        _dateSwitch.setChecked(dateEnabled);
    }

    public void refreshRemoveAdsButtonVisibility(boolean visible)
    {
        // GONE rather than INVISIBLE, so the hidden button gives up its space in the layout.
        _removeAds.setVisibility(visible ? VISIBLE : GONE);

    }
}
