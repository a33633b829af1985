/*
 * Starts the live wallpaper as the system would and inspects the SnowRender that libGDX builds,
 * reading its private fields by reflection. The first test checks that settings are read at start
 * and reloaded on resume when flagged; the second checks that the bundled snow particle effect has
 * the shape the renderer relies on.
 */
package com.lin.lwp.snow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaper;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

	static {
		// libGDX 0.9.9 ships no Arm natives; nothing here decodes a texture.
		GdxNativesLoader.disableNativesLoading = true;
	}

	/**
	 * Reads a private SnowRender field by name; a renamed field makes getDeclaredField throw
	 * NoSuchFieldException.
	 */
	private static Object field(Object renderer, String name) throws Exception {
		Field field = SnowRender.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(renderer);
	}

	/**
	 * Starts the service and an engine as the system does; the engine's first surface runs
	 * LiveWallpaper.onCreateApplication. The system attaches the engine to its own record first:
	 * here that record is an empty one, which reports no preview.
	 */
	static void startEngine() throws Exception {
		LiveWallpaper service = Robolectric.setupService(LiveWallpaper.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		Field record = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
		Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		record.setAccessible(true);
		// allocateInstance builds the record without running any constructor, so all its fields
		// keep their default values.
		record.set(engine, ((Unsafe) unsafe.get(null)).allocateInstance(record.getType()));
		engine.onSurfaceCreated(engine.getSurfaceHolder());
	}

	@Test
	public void serviceStartsTheRendererWithTheStoredSettings() throws Exception {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		// Stored before the engine starts, since they are read when the renderer is created.
		PrefHelper.getInstance(context).prefs.edit().putInt("setting_sun_shine", 2)
				.putInt("setting_interval", 10).commit();

		startEngine();

		Object renderer = ((AndroidLiveWallpaper) Gdx.app).getApplicationListener();
		assertTrue(renderer instanceof SnowRender);
		assertEquals(2f, field(renderer, "sunShine"));
		// An interval setting of 10 gives 10 * 20 + 200 = 400 ms between spawns.
		assertEquals(10 * 20 + 200, field(renderer, "spawnIntervalMs"));
		// No orientation was stored, so the default 0 applies.
		assertEquals(0, field(renderer, "orientation"));

		// A change flagged by the settings screen reaches the renderer on resume.
		PrefHelper.getInstance(context).prefs.edit().putInt("setting_orientation", 1).commit();
		SnowRender.settingsChanged = true;
		// Other screens may have flagged textures, which need GL; here only the settings reload.
		SnowRender.backgroundChanged = SnowRender.particlesChanged = false;
		((SnowRender) renderer).resume();
		assertEquals(1, field(renderer, "orientation"));
		// resume clears the flag once it has reloaded the settings.
		assertFalse(SnowRender.settingsChanged);
	}

	@Test
	public void snowEffectSuitsTheRenderer() throws Exception {
		startEngine();

		ParticleEffect effect = new ParticleEffect();
		// Gdx.files works here because startEngine has set up the libGDX application.
		effect.loadEmitters(Gdx.files.internal("snow/snow.p"));
		assertEquals(1, effect.getEmitters().size);
		ParticleEmitter emitter = effect.getEmitters().get(0);
		// render() writes both transparency points; one flake an effect.
		assertEquals(2, emitter.getTransparency().getScaling().length);
		assertEquals(1, emitter.getMaxParticleCount());
		// Pointing down, so a positive speed falls; the speed goes from high to low over the life.
		assertEquals(270f, emitter.getAngle().getLowMin(), 0f);
		assertArrayEquals(new float[] { 1, 0 }, emitter.getVelocity().getScaling(), 0f);
		assertTrue(Gdx.files.internal("snow/" + emitter.getImagePath()).exists());
	}
}
