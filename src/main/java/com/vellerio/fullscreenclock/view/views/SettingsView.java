/*
 * Hosts the app's settings popups as child views of one RelativeLayout and lets only one of them
 * be shown at a time. initialize looks up every popup among the inflated children, hands each one
 * this view through onCreate, and builds one font list that the time and date popups both receive.
 * Each open method first refreshes its popup from the given info object, then shows it. Most open
 * methods centre the popup on the given point and push it back inside this view's edges. The
 * refresh and height methods pass straight through to a popup, so initialize must run before any
 * of them.
 */
package com.vellerio.fullscreenclock.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.vellerio.fullscreenclock.R;
import com.vellerio.fullscreenclock.presenter.MainActivityContract;
import com.vellerio.fullscreenclock.view.contextmenus.ContextMenu;
import com.vellerio.fullscreenclock.view.contextmenus.ContextMenuBGColorPicker;
import com.vellerio.fullscreenclock.view.contextmenus.ContextMenuBackground;
import com.vellerio.fullscreenclock.view.contextmenus.ContextMenuDate;
import com.vellerio.fullscreenclock.view.contextmenus.ContextMenuDateBGColorPicker;
import com.vellerio.fullscreenclock.view.contextmenus.ContextMenuDateColorPicker;
import com.vellerio.fullscreenclock.view.contextmenus.ContextMenuDateFormat;
import com.vellerio.fullscreenclock.view.contextmenus.ContextMenuScreenEffectColorPicker;
import com.vellerio.fullscreenclock.view.contextmenus.ContextMenuTime;
import com.vellerio.fullscreenclock.view.contextmenus.ContextMenuTimeBGColorPicker;
import com.vellerio.fullscreenclock.view.contextmenus.ContextMenuTimeColorPicker;
import com.vellerio.fullscreenclock.view.contextmenus.ContextMenuTimeFormat;
import com.vellerio.fullscreenclock.view.fonts.FontEnum;
import com.vellerio.fullscreenclock.view.fonts.SpinnerFontItem;

import java.util.ArrayList;

public class SettingsView extends RelativeLayout
{
    /**
     * Popup now shown, or null when none is; openMenu, the two format openers and closeOpenedMenu
     * are the only writers, which keeps at most one popup visible.
     */
    private ContextMenu _currentlyOpened = null;
    /**
     * Every popup field below stays null until initialize fills it from the inflated children.
     */
    private ContextMenuBackground _backgroundMenu = null;
    private ContextMenuBGColorPicker _bgColorPickerMenu = null;

    private ContextMenuTime _timeMenu=null;
    private ContextMenuScreenEffectColorPicker _screenEffectColorPickerMenu=null;
    private ContextMenuTimeColorPicker _timeColorPickerMenu =null;
    private ContextMenuTimeFormat _timeFormatMenu =null;

    private ContextMenuDate _dateMenu =null;
    private ContextMenuDateColorPicker _dateColorPickerMenu =null;
    private ContextMenuDateFormat _dateFormatMenu =null;

    private ContextMenuTimeBGColorPicker _timeBGColorPickerMenu =null;
    private ContextMenuDateBGColorPicker _dateBGColorPickerMenu =null;

    /**
     * This is the two-argument constructor that layout inflation calls. Popups are only looked up
     * later in initialize, because they are not yet attached as children here.
     */
    public SettingsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Run once the layout holding the popups is inflated. findViewById returns null for an id
     * missing from this hierarchy, and the onCreate calls below would then throw. The font list is
     * built once, and the same list object is passed to both the time and the date popup.
     */
    public void initialize()
    {
        _backgroundMenu = findViewById(R.id.ContextMenuBackground);
        _bgColorPickerMenu = findViewById(R.id.ContextMenuBGColorPicker);
        _timeMenu = findViewById(R.id.ContextMenuTime);
        _screenEffectColorPickerMenu = findViewById(R.id.ContextMenuScreenEffectColorPicker);
        _timeColorPickerMenu = findViewById(R.id.ContextMenuTimeColorPicker);
        _timeFormatMenu = findViewById(R.id.ContextMenuTimeFormat);
        _dateMenu = findViewById(R.id.ContextMenuDate);
        _dateColorPickerMenu = findViewById(R.id.ContextMenuDateColorPicker);
        _dateFormatMenu = findViewById(R.id.ContextMenuDateFormat);
        _timeBGColorPickerMenu = findViewById(R.id.ContextMenuTimeBGColorPicker);
        _dateBGColorPickerMenu = findViewById(R.id.ContextMenuDateBGColorPicker);

        // Loading every typeface here makes initialize do all the font resource work up front,
        // once per call.
        ArrayList<SpinnerFontItem> fontsList = getFontsList();

        _backgroundMenu.onCreate(this);
        _bgColorPickerMenu.onCreate(this);
        _timeMenu.onCreate(this);
        // The time font spinner is filled right after the time popup's own onCreate, before the
        // other popups are set up.
        _timeMenu.initTimeFontsSpinner(fontsList);

        _screenEffectColorPickerMenu.onCreate(this);
        _timeColorPickerMenu.onCreate(this);
        _timeFormatMenu.onCreate(this);
        _dateMenu.onCreate(this);
        // Same font list instance as the time popup's, so both spinners list identical entries in
        // identical order.
        _dateMenu.initDateFontsSpinner(fontsList);

        _dateColorPickerMenu.onCreate(this);
        _dateFormatMenu.onCreate(this);
        _timeBGColorPickerMenu.onCreate(this);
        _dateBGColorPickerMenu.onCreate(this);
    }

    /**
     * Builds the combined spinner list as seven groups, each a labelled separator followed by that
     * group's fonts, in a fixed order. Every entry's position follows from this order: moving a
     * group or inserting a font shifts the index of everything after it in both spinners.
     */
    private ArrayList<SpinnerFontItem> getFontsList()
    {
        ArrayList<SpinnerFontItem> fontsList = new ArrayList<SpinnerFontItem>();
        fontsList.add(makeSpinnerSeparatorItem(R.string.V100Styles));
        fontsList.addAll(getRegularFonts());

        fontsList.add(makeSpinnerSeparatorItem(R.string.V210Styles));
        fontsList.addAll(getHalloweenFonts());

        fontsList.add(makeSpinnerSeparatorItem(R.string.V230Styles));
        fontsList.addAll(getNovember2019Fonts());

        fontsList.add(makeSpinnerSeparatorItem(R.string.V232Styles));
        fontsList.addAll(getDecember2019Fonts());

        fontsList.add(makeSpinnerSeparatorItem(R.string.V260Styles));
        fontsList.addAll(getJanuary2021Fonts());

        fontsList.add(makeSpinnerSeparatorItem(R.string.V270Styles));
        fontsList.addAll(getJune2021Fonts());

        fontsList.add(makeSpinnerSeparatorItem(R.string.V300Styles));
        fontsList.addAll(getAugust2021Fonts());

        return fontsList;
    }

    /**
     * Builds one selectable entry from a FontEnum. The label comes from the enum's string
     * resource, and the typeface is loaded through ResourcesCompat.getFont from the enum's font
     * resource. A bad resource id in the enum fails here, during initialize.
     */
    private SpinnerFontItem makeSpinnerFontItem(FontEnum fontEnum)
    {
        return new SpinnerFontItem(getContext().getString(fontEnum.getStringResourceId()), fontEnum, ResourcesCompat.getFont(getContext(), fontEnum.getFontResourceId()));
    }

    /**
     * Builds a header entry. Its label comes from the given string resource, it is drawn with the
     * caviar_dreams typeface and tagged with FontEnum.CaviarDreams, and it is flagged with
     * setIsSeparator(true). The enum value is only a placeholder that lets the item be built, and
     * the flag is what marks it apart from the real CaviarDreams entry in the regular group.
     */
    private SpinnerFontItem makeSpinnerSeparatorItem(int stringResourceId)
    {
        SpinnerFontItem separatorSpinnerItem = new SpinnerFontItem(getContext().getString(stringResourceId), FontEnum.CaviarDreams, ResourcesCompat.getFont(getContext(), R.font.caviar_dreams));
        separatorSpinnerItem.setIsSeparator(true);
        return separatorSpinnerItem;
    }

    /**
     * The largest group, with forty-five fonts. As in the other group getters, each entry comes
     * from makeSpinnerFontItem, and the order of the add calls is the order shown in the spinners.
     */
    private ArrayList<SpinnerFontItem> getAugust2021Fonts()
    {
        ArrayList<SpinnerFontItem> fontsList = new ArrayList<SpinnerFontItem>();

        fontsList.add(makeSpinnerFontItem(FontEnum.Agreloy));
        fontsList.add(makeSpinnerFontItem(FontEnum.AgreloyS1));
        fontsList.add(makeSpinnerFontItem(FontEnum.AirmentRegular));
        fontsList.add(makeSpinnerFontItem(FontEnum.AirmentStar));
        fontsList.add(makeSpinnerFontItem(FontEnum.AlienHieroglyph));
        fontsList.add(makeSpinnerFontItem(FontEnum.AncientRunes));
        fontsList.add(makeSpinnerFontItem(FontEnum.Atmos));
        fontsList.add(makeSpinnerFontItem(FontEnum.Ausweis));
        fontsList.add(makeSpinnerFontItem(FontEnum.AusweisHollow));
        fontsList.add(makeSpinnerFontItem(FontEnum.BasculaCollege));
        fontsList.add(makeSpinnerFontItem(FontEnum.BasenglahShadow));
        fontsList.add(makeSpinnerFontItem(FontEnum.Carolingia));
        fontsList.add(makeSpinnerFontItem(FontEnum.Cavalier));
        fontsList.add(makeSpinnerFontItem(FontEnum.Chowfun));
        fontsList.add(makeSpinnerFontItem(FontEnum.Cleanwork));
        fontsList.add(makeSpinnerFontItem(FontEnum.ColumbiaStroke));
        fontsList.add(makeSpinnerFontItem(FontEnum.Conquest));
        fontsList.add(makeSpinnerFontItem(FontEnum.Cuadra));
        fontsList.add(makeSpinnerFontItem(FontEnum.Cyclin));
        fontsList.add(makeSpinnerFontItem(FontEnum.E1234));
        fontsList.add(makeSpinnerFontItem(FontEnum.Elevenoone));
        fontsList.add(makeSpinnerFontItem(FontEnum.Elvish));
        fontsList.add(makeSpinnerFontItem(FontEnum.Erlantz));
        fontsList.add(makeSpinnerFontItem(FontEnum.HelloCatround));
        fontsList.add(makeSpinnerFontItem(FontEnum.HolitterSpike));
        fontsList.add(makeSpinnerFontItem(FontEnum.Library3AM));
        fontsList.add(makeSpinnerFontItem(FontEnum.MagieraScript));
        fontsList.add(makeSpinnerFontItem(FontEnum.Mayangsari));
        fontsList.add(makeSpinnerFontItem(FontEnum.Megadeth));
        fontsList.add(makeSpinnerFontItem(FontEnum.Monorail));
        fontsList.add(makeSpinnerFontItem(FontEnum.Nemesis));
        fontsList.add(makeSpinnerFontItem(FontEnum.OnePercent));
        fontsList.add(makeSpinnerFontItem(FontEnum.PalmOfBuddha));
        fontsList.add(makeSpinnerFontItem(FontEnum.PedroPromo));
        fontsList.add(makeSpinnerFontItem(FontEnum.PrinceOfPersia));
        fontsList.add(makeSpinnerFontItem(FontEnum.Question));
        fontsList.add(makeSpinnerFontItem(FontEnum.Rooters));
        fontsList.add(makeSpinnerFontItem(FontEnum.SchulzeWerbekraft));
        fontsList.add(makeSpinnerFontItem(FontEnum.SevastopolInterface));
        fontsList.add(makeSpinnerFontItem(FontEnum.Shanghai));
        fontsList.add(makeSpinnerFontItem(FontEnum.TRSMillionRg));
        fontsList.add(makeSpinnerFontItem(FontEnum.UniversalSerif));
        fontsList.add(makeSpinnerFontItem(FontEnum.VTCGoblinHand));
        fontsList.add(makeSpinnerFontItem(FontEnum.WestminsterGotisch));
        fontsList.add(makeSpinnerFontItem(FontEnum.Xtra));

        return fontsList;
    }

    /**
     * Group of eleven fonts, appended after its separator in getFontsList.
     */
    private ArrayList<SpinnerFontItem> getJune2021Fonts()
    {
        ArrayList<SpinnerFontItem> fontsList = new ArrayList<SpinnerFontItem>();

        fontsList.add(makeSpinnerFontItem(FontEnum.Aurulent));
        fontsList.add(makeSpinnerFontItem(FontEnum.BerryRotunda));
        fontsList.add(makeSpinnerFontItem(FontEnum.C800));
        fontsList.add(makeSpinnerFontItem(FontEnum.Chomsky));
        fontsList.add(makeSpinnerFontItem(FontEnum.Clickuper));
        fontsList.add(makeSpinnerFontItem(FontEnum.DrJekyll));
        fontsList.add(makeSpinnerFontItem(FontEnum.Harbinger));
        fontsList.add(makeSpinnerFontItem(FontEnum.Kitisakkullian));
        fontsList.add(makeSpinnerFontItem(FontEnum.Shash));
        fontsList.add(makeSpinnerFontItem(FontEnum.Walshes));
        fontsList.add(makeSpinnerFontItem(FontEnum.YourHighschoolCrushRegular));

        return fontsList;
    }

    /**
     * Group of ten fonts, appended after its separator in getFontsList.
     */
    private ArrayList<SpinnerFontItem> getJanuary2021Fonts()
    {
        ArrayList<SpinnerFontItem> fontsList = new ArrayList<SpinnerFontItem>();

        fontsList.add(makeSpinnerFontItem(FontEnum.Grotto));
        fontsList.add(makeSpinnerFontItem(FontEnum.LinesQ3D));
        fontsList.add(makeSpinnerFontItem(FontEnum.Marlon));
        fontsList.add(makeSpinnerFontItem(FontEnum.Mayan));
        fontsList.add(makeSpinnerFontItem(FontEnum.NewYork));
        fontsList.add(makeSpinnerFontItem(FontEnum.Paraglide));
        fontsList.add(makeSpinnerFontItem(FontEnum.Restroom));
        fontsList.add(makeSpinnerFontItem(FontEnum.Shaumy));
        fontsList.add(makeSpinnerFontItem(FontEnum.Slatana));
        fontsList.add(makeSpinnerFontItem(FontEnum.Wetware));

        return fontsList;
    }

    /**
     * Group of three fonts.
     */
    private ArrayList<SpinnerFontItem> getDecember2019Fonts()
    {
        ArrayList<SpinnerFontItem> fontsList = new ArrayList<SpinnerFontItem>();

        fontsList.add(makeSpinnerFontItem(FontEnum.PenguinRegular));
        fontsList.add(makeSpinnerFontItem(FontEnum.Roman));
        fontsList.add(makeSpinnerFontItem(FontEnum.Runes));

        return fontsList;
    }

    /**
     * Group holding a single font; its separator still gets its own entry, so this group takes two
     * list positions.
     */
    private ArrayList<SpinnerFontItem> getNovember2019Fonts()
    {
        ArrayList<SpinnerFontItem> fontsList = new ArrayList<SpinnerFontItem>();

        fontsList.add(makeSpinnerFontItem(FontEnum.OldNewspaper));

        return fontsList;
    }

    /**
     * Group of fourteen fonts, the second group in the combined list.
     */
    private ArrayList<SpinnerFontItem> getHalloweenFonts()
    {
        ArrayList<SpinnerFontItem> fontsList = new ArrayList<SpinnerFontItem>();

        fontsList.add(makeSpinnerFontItem(FontEnum.BloodBlocks));
        fontsList.add(makeSpinnerFontItem(FontEnum.BrokenGlass));
        fontsList.add(makeSpinnerFontItem(FontEnum.FluffyGhost));
        fontsList.add(makeSpinnerFontItem(FontEnum.GroovyGhosties));
        fontsList.add(makeSpinnerFontItem(FontEnum.HeavyHeap));
        fontsList.add(makeSpinnerFontItem(FontEnum.JabjaiHeavy));
        fontsList.add(makeSpinnerFontItem(FontEnum.JabjaiLight));
        fontsList.add(makeSpinnerFontItem(FontEnum.LunacyMore));
        fontsList.add(makeSpinnerFontItem(FontEnum.Mexcellent3D));
        fontsList.add(makeSpinnerFontItem(FontEnum.MexcellentRegular));
        fontsList.add(makeSpinnerFontItem(FontEnum.Oklahoma));
        fontsList.add(makeSpinnerFontItem(FontEnum.Prisma));
        fontsList.add(makeSpinnerFontItem(FontEnum.ShadowedSerif));
        fontsList.add(makeSpinnerFontItem(FontEnum.ShlopRegular));

        return fontsList;
    }

    /**
     * First group in the combined list. Its first font sits at index 1, right after the first
     * separator at index 0.
     */
    private ArrayList<SpinnerFontItem> getRegularFonts()
    {
        ArrayList<SpinnerFontItem> fontsList = new ArrayList<SpinnerFontItem>();

        fontsList.add(makeSpinnerFontItem(FontEnum.Three3venture));
        fontsList.add(makeSpinnerFontItem(FontEnum.Aguafina));
        fontsList.add(makeSpinnerFontItem(FontEnum.AlarmClock));
        fontsList.add(makeSpinnerFontItem(FontEnum.Allura));
        fontsList.add(makeSpinnerFontItem(FontEnum.BeautifulHeart));
        fontsList.add(makeSpinnerFontItem(FontEnum.BlackOpsOne));
        fontsList.add(makeSpinnerFontItem(FontEnum.CaviarDreams));
        fontsList.add(makeSpinnerFontItem(FontEnum.CaviarDreamsBold));
        fontsList.add(makeSpinnerFontItem(FontEnum.EditUndo));
        fontsList.add(makeSpinnerFontItem(FontEnum.HobbitonBrushhand));
        fontsList.add(makeSpinnerFontItem(FontEnum.HollywoodHills));
        fontsList.add(makeSpinnerFontItem(FontEnum.KarateMedium));
        fontsList.add(makeSpinnerFontItem(FontEnum.NandakaWestern));
        fontsList.add(makeSpinnerFontItem(FontEnum.RajdhaniMedium));
        fontsList.add(makeSpinnerFontItem(FontEnum.ReadingRegular));
        fontsList.add(makeSpinnerFontItem(FontEnum.Silkscreen));
        fontsList.add(makeSpinnerFontItem(FontEnum.TopSecret));

        return fontsList;
    }

    /**
     * Returns null when no popup is shown, including after closeOpenedMenu.
     */
    public ContextMenu getCurrentlyOpened()
    {
        return _currentlyOpened;
    }

    /**
     * Does nothing when no popup is shown. INVISIBLE hides the popup but keeps it in layout, so it
     * keeps its measured size for the next time it is positioned.
     */
    public void closeOpenedMenu()
    {
        if(_currentlyOpened != null)
        {
            _currentlyOpened.setVisibility(INVISIBLE);
            _currentlyOpened = null;
        }
    }

    /**
     * A null menu is ignored and leaves the current popup shown. The popup is centred on (x, y)
     * using its current size. For example, a touch at x=500 with a 200-wide popup gives setX(400).
     */
    public void openMenu(float x, float y, ContextMenu menu)
    {
        if(menu != null)
        {
            // A menu opened earlier is hidden first, as the two format menus do, so only one shows.
            closeOpenedMenu();
            // Recorded before the bounds checks below, which read and write the popup through this
            // field.
            _currentlyOpened = menu;

            _currentlyOpened.setVisibility(VISIBLE);
            // Width and height here are the popup's current measured size, so a popup with no
            // laid-out size yet is placed with its corner, not its centre, at the point.
            _currentlyOpened.setX(x - _currentlyOpened.getWidth()/2.0f);
            _currentlyOpened.setY(y - _currentlyOpened.getHeight()/2.0f);

            // Check collisions with outer edges of the view
            if(_currentlyOpened.getX() < this.getLeft())
            { _currentlyOpened.setX(this.getLeft()); }
            // Worked case with left=0 and right=1080: a touch at x=1050 on a 200-wide popup first
            // gives X=950. Its right edge, 1150, passes 1080, so X becomes 880. When the popup is
            // wider than the view, this check runs after the left one and decides the final X.
            if(_currentlyOpened.getX() + _currentlyOpened.getWidth() > this.getRight())
            { _currentlyOpened.setX(this.getRight() - _currentlyOpened.getWidth()); }
            if(_currentlyOpened.getY() < this.getTop())
            { _currentlyOpened.setY(this.getTop()); }
            // Runs after the top check, so a popup taller than the view ends flush with the bottom
            // edge and may start above the top.
            if(_currentlyOpened.getY() + _currentlyOpened.getHeight() > this.getBottom())
            {
                _currentlyOpened.setY(this.getBottom() - _currentlyOpened.getHeight());
            }
        }
    }

    /**
     * When initialize has not filled the field, nothing happens. Otherwise the popup is refreshed
     * from the info before openMenu sizes and places it. The other point-based openers below
     * follow this same pattern.
     */
    public void openBackgroundMenu(float x, float y, MainActivityContract.BackgroundInfo backgroundInfo)
    {
        if(_backgroundMenu != null)
        {
            _backgroundMenu.refreshElements(backgroundInfo);
            openMenu(x, y , _backgroundMenu);
        }
    }

    /**
     * Refreshes the background colour picker from the same BackgroundInfo type that the background
     * popup uses, then opens it at the point.
     */
    public void openBGColorPicker(float x, float y, MainActivityContract.BackgroundInfo backgroundInfo)
    {
        if(_bgColorPickerMenu != null)
        {
            _bgColorPickerMenu.refreshElements(backgroundInfo);
            openMenu(x, y , _bgColorPickerMenu);
        }
    }

    /**
     * Refreshes the time popup from TimeInfo, then opens it at the point.
     */
    public void openTimeMenu(float x, float y, MainActivityContract.TimeInfo timeInfo)
    {
        if(_timeMenu != null)
        {
            _timeMenu.refreshElements(timeInfo);
            openMenu(x, y ,_timeMenu);
        }
    }

    /**
     * Returns the time popup's laid-out height, which is 0 before layout. Unlike the openers there
     * is no null check, so it needs initialize to have run first.
     */
    public int getTimeMenuHeight()
    {
        return _timeMenu.getHeight();
    }

    /**
     * The screen effect picker is refreshed from BackgroundInfo, not TimeInfo, before it is opened
     * at the point.
     */
    public void openScreenEffectColorPicker(float x, float y, MainActivityContract.BackgroundInfo backgroundInfo)
    {
        if(_screenEffectColorPickerMenu != null)
        {
            _screenEffectColorPickerMenu.refreshElements(backgroundInfo);
            openMenu(x, y ,_screenEffectColorPickerMenu);
        }
    }

    /**
     * Refreshes the time colour picker from TimeInfo, then opens it at the point.
     */
    public void openTimeColorPicker(float x, float y, MainActivityContract.TimeInfo timeInfo)
    {
        if(_timeColorPickerMenu != null)
        {
            _timeColorPickerMenu.refreshElements(timeInfo);
            openMenu(x, y, _timeColorPickerMenu);
        }
    }

    /**
     * Passes the index straight to the time popup's spinner. Positions in that spinner follow
     * getFontsList, separators included. No null check is made, so initialize must have run.
     */
    public void refreshTimeStyleSpinner(int fontIndex)
    {
        _timeMenu.refreshFontsSpinner(fontIndex);
    }

    /**
     * Forwards the colour to the time colour picker, whether or not it is the popup now shown.
     */
    public void refreshTimeColorView(int newColor)
    {
        _timeColorPickerMenu.refreshColorView(newColor);
    }

    /**
     * Unlike the point-based openers, this takes no coordinates and skips openMenu. The popup
     * shows wherever the layout has placed it, without centring or edge checks, yet it is still
     * recorded as the one open popup.
     */
    public void openTimeFormatMenu(MainActivityContract.TimeInfo timeInfo)
    {
        if(_timeFormatMenu != null)
        {
            _timeFormatMenu.refreshElements(timeInfo);
            closeOpenedMenu();
            _currentlyOpened = _timeFormatMenu;
            _currentlyOpened.setVisibility(VISIBLE);
        }
    }

    /**
     * Refreshes the date popup from DateInfo, then opens it at the point.
     */
    public void openDateMenu(float x, float y, MainActivityContract.DateInfo dateInfo)
    {
        if(_dateMenu != null)
        {
            _dateMenu.refreshElements(dateInfo);
            openMenu(x, y, _dateMenu);
        }
    }

    /**
     * Returns the date popup's height as a float, while the time counterpart returns an int. Both
     * read the same laid-out height, which is 0 before layout.
     */
    public float getDateMenuHeight()
    {
        return _dateMenu.getHeight();
    }

    /**
     * Refreshes the date colour picker from DateInfo, then opens it at the point.
     */
    public void openDateColorPicker(float x, float y, MainActivityContract.DateInfo dateInfo)
    {
        if(_dateColorPickerMenu != null)
        {
            _dateColorPickerMenu.refreshElements(dateInfo);
            openMenu(x, y, _dateColorPickerMenu);
        }
    }

    /**
     * Forwards the colour to the date colour picker, whether or not it is shown.
     */
    public void refreshDateColorView(int newColor)
    {
        _dateColorPickerMenu.refreshColorView(newColor);
    }

    /**
     * Index into the date popup's spinner. It holds the same list as the time spinner, so the same
     * index picks the same entry in both.
     */
    public void refreshDateStyleSpinner(int fontIndex)
    {
        _dateMenu.refreshFontsSpinner(fontIndex);
    }

    /**
     * Shown in place like the time format popup, with no positioning; any popup already open is
     * hidden first.
     */
    public void openDateFormatMenu(MainActivityContract.DateInfo dateInfo)
    {
        if(_dateFormatMenu != null)
        {
            _dateFormatMenu.refreshElements(dateInfo);
            closeOpenedMenu();
            _currentlyOpened = _dateFormatMenu;
            _currentlyOpened.setVisibility(VISIBLE);
        }
    }

    /**
     * Passed to the background popup even while that popup is hidden.
     */
    public void refreshRemoveAdsButtonVisibility(boolean visibility)
    {
        _backgroundMenu.refreshRemoveAdsButtonVisibility(visibility);
    }

    /**
     * Refreshes the time background colour picker from TimeInfo, then opens it at the point.
     */
    public void openTimeBGColorPicker(float x, float y, MainActivityContract.TimeInfo timeInfo)
    {
        if(_timeBGColorPickerMenu != null)
        {
            _timeBGColorPickerMenu.refreshElements(timeInfo);
            openMenu(x, y, _timeBGColorPickerMenu);
        }
    }

    /**
     * Forwards the colour to the time background picker, with no null check.
     */
    public void refreshTimeBGColorView(int newColor)
    {
        _timeBGColorPickerMenu.refreshColorView(newColor);
    }

    /**
     * Forwards the colour to the date background picker, with no null check.
     */
    public void refreshDateBGColorView(int newColor)
    {
        _dateBGColorPickerMenu.refreshColorView(newColor);
    }

    /**
     * Refreshes the date background colour picker from DateInfo, then opens it at the point.
     */
    public void openDateBGColorPicker(float x, float y, MainActivityContract.DateInfo dateInfo)
    {
        if(_dateBGColorPickerMenu != null)
        {
            _dateBGColorPickerMenu.refreshElements(dateInfo);
            openMenu(x, y, _dateBGColorPickerMenu);
        }
    }

    /**
     * Forwards the gravity value unchanged to the time popup, which updates its gravity buttons.
     */
    public void refreshTimeGravityButtons(int gravity)
    {
        _timeMenu.refreshGravityButtons(gravity);
    }

    /**
     * Date counterpart of refreshTimeGravityButtons, forwarding the gravity value to the date
     * popup.
     */
    public void refreshDateGravityButtons(int gravity)
    {
        _dateMenu.refreshGravityButtons(gravity);
    }
}
