/*
 * Robolectric tests check that the app's generated resource ids, manifest attributes and
 * splash-screen theme all resolve to real values. Each test instance gets the application and its
 * Resources from the Robolectric runtime. The first test walks R by reflection, the second reads
 * ApplicationInfo, and the third builds a theme and compares the theme's attribute values with
 * colors loaded directly.
 */
package com.dalvevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdOfRResolvesToItsResource() throws Exception {
    // Each nested class of R, such as R.string, holds the ids for one resource kind, and its
    // simple name is that kind.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String kind = type.getSimpleName();
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        // Style field names use underscores where the resource names use dots, so
        // Theme_App_SplashScreen is checked as Theme.App.SplashScreen.
        String name = kind.equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals("com.dalvevo.app:" + kind + "/" + name, res.getResourceName(id));
        // A kind with no case fails the test, so a new resource type needs a check here. The
        // color, integer and style cases pass as long as loading does not throw.
        switch (kind) {
          case "color": res.getColor(id, null); break;
          case "drawable": case "mipmap": assertNotNull(res.getDrawable(id, null)); break;
          case "integer": res.getInteger(id); break;
          case "raw": res.openRawResource(id).close(); break;
          case "string": assertNotNull(res.getString(id)); break;
          case "style": res.newTheme().applyStyle(id, true); break;
          default: fail("no check for resources of type " + kind);
        }
      }
    }
  }

  @Test
  public void applicationTakesLabelIconAndThemeFromTheManifest() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void splashScreenThemeResolvesItsColorsAndThoseOfAppTheme() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    assertEquals(res.getColor(R.color.splashscreen_background, null),
        color(theme, android.R.attr.windowSplashScreenBackground));
    assertEquals(res.getColor(R.color.colorPrimary, null), color(theme, android.R.attr.colorPrimary));
  }

  /**
   * Because resolveRefs is true, references are followed to the final value, whose data field
   * holds the color. The assertion fails if the theme lacks the attribute.
   */
  private static int color(Resources.Theme theme, int attr) {
    TypedValue value = new TypedValue();
    assertTrue(theme.resolveAttribute(attr, value, true));
    return value.data;
  }
}
