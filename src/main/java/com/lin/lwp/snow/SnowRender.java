/*
 * libGDX wallpaper renderer that draws a panned background, four layered rotating sun textures and
 * pooled snow particle effects spawned in timed batches. The constructor reads settings from
 * PrefHelper, and create() must run before render(), since it builds the textures, batch, pool and
 * particle list that render() uses. resume() reloads settings, background or particles only when
 * the matching static flag is set, and clears each flag it handles. offsetChange supplies the
 * horizontal pan fraction. onSensorChanged stores a scaled accelerometer reading in gravity.
 */
package com.lin.lwp.snow;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter.ScaledNumericValue;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FileTextureData;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class SnowRender implements SensorEventListener, ApplicationListener,
		AndroidWallpaperListener {

	/**
	 * Minimum milliseconds between spawn batches. It is static, so all instances share it, and
	 * loadSettings overwrites it: setting_interval 40 gives 40*20+200 = 1000 ms.
	 */
	private static int spawnIntervalMs = 1000;
	/**
	 * Wall-clock time of the last spawn batch; starting at 0 makes the first drawn frame spawn at
	 * once.
	 */
	private long lastSpawnTime = 0;

	/**
	 * Static flags read and cleared in resume(); SnowSettingActivity sets settingsChanged on every
	 * row click.
	 */
	public static boolean backgroundChanged = false;
	public static boolean settingsChanged = false;
	public static boolean particlesChanged = false;

	private Texture sunTexture01;
	private Texture sunTexture02;
	private Texture sunTexture03;
	private Texture sunTexture04;
	/**
	 * The five arrays below hold one value per snow kind, and index i matches the key suffix
	 * snow(i+1). Here that value is the number of effects spawned per batch for the kind, and 0
	 * skips that kind.
	 */
	private int[] mountCounts = new int[3];
	/**
	 * Percent, divided by 100 into a constant alpha for the effect's whole life.
	 */
	private int[] transparencies = new int[3];
	/**
	 * Upper size bound; the scale drawn for each effect falls between sizes[i] and twice sizes[i].
	 */
	private int[] sizes = new int[3];
	/**
	 * Base speed; each spawn draws a speed in [2*velocities[i], 4*velocities[i]).
	 */
	private int[] velocities = new int[3];
	/**
	 * Degrees; rotation is drawn between -rotations[i] and rotations[i].
	 */
	private int[] rotations = new int[3];
	/**
	 * 1 selects normal blending for the emitter, and any other value selects additive blending.
	 */
	private int displayMode = 0;
	/**
	 * Static. The spawn methods set it to 1 when both it and the drawn speed are 0, and the value
	 * then stays 1 until loadSettings runs again.
	 */
	private static float acceleration = 10;
	private int orientation = 0;
	/**
	 * Degrees added to sunAngle on every frame; setting_sun_speed 5 gives 0.5.
	 */
	private float sunSpeed = 0.5f;
	/**
	 * 0 draws both sunTexture01 and sunTexture04, 1 draws only sunTexture01, and 2 draws only
	 * sunTexture04. sunTexture02 and sunTexture03 are drawn in every case.
	 */
	private float sunShine = 0;

	private float gravity;

	private SpriteBatch batch;
	/**
	 * render() obtains effects from index 0 only; loadParticles replaces the array.
	 */
	private ParticleEffectPool[] pools = new ParticleEffectPool[1];
	private ParticleEffect currentEffect;
	/**
	 * Live effects drawn each frame; effects that report isComplete() are removed after drawing.
	 */
	private ArrayList<ParticleEffect> particles;
	private ParticleEffect snowEffectTemplate;
	/**
	 * Spawn column width in px. render() recomputes it for each kind as screen width /
	 * mountCounts[i], so effect j gets an x in [j*columnWidth, (j+1)*columnWidth).
	 */
	private int columnWidth;
	private int backgroundWidth;
	private int backgroundOffsetRange;

	private float sunAngle = 0;

	private Texture background;
	/**
	 * Launcher x offset from offsetChange, a fraction from 0 to 1. It is multiplied by
	 * backgroundOffsetRange to pick the left edge of the background slice.
	 */
	private float offset;

	private Random random = new Random();

	private PrefHelper settings;

	/**
	 * Only settings are read here; textures and the batch wait for create(), which runs on the GL
	 * thread.
	 */
	public SnowRender(Context context) {
		settings = PrefHelper.getInstance(context);
		loadSettings();
		AdConfig.init(context);
	}

	@Override
	@SuppressWarnings("deprecation")
	public void create() {
		Log.e("lin", "create");

		// Lets textures of any size load, including a custom background picked from storage.
		Texture.setEnforcePotImages(false);

		loadBackground();
		// The four sun images are drawn in render() in this order: 01 and 04 when enabled, then
		// 02, then 03 on top.
		sunTexture02 = new Texture(new FileTextureData(Gdx.files
				.internal("snow/a_sun_02.png"), null, null, false));
		sunTexture01 = new Texture(new FileTextureData(Gdx.files
				.internal("snow/a_sun_01.png"), null, null, false));
		sunTexture04 = new Texture(new FileTextureData(Gdx.files
				.internal("snow/a_sun_04.png"), null, null, false));
		sunTexture03 = new Texture(new FileTextureData(Gdx.files
				.internal("snow/a_sun_03.png"), null, null, false));

		batch = new SpriteBatch();

		// Must follow loadBackground(), which sets the texture read here. Width of the background
		// slice that matches the screen's aspect ratio. Example: a 1200 px high image on a 720x1280
		// screen gives 1200*720/1280 = 675 px. With a 2000 px wide image the pan range is
		// 2000-675 = 1325 px.
		this.backgroundWidth = this.background.getHeight() * Gdx.graphics.getWidth()
				/ Gdx.graphics.getHeight();
		this.backgroundOffsetRange = this.background.getWidth() - backgroundWidth;

		// The list must exist before the first render(), which adds spawned effects to it.
		loadParticles();
		this.particles = new ArrayList<ParticleEffect>();
		// Only an initial value; render() overwrites it before every spawn.
		this.columnWidth = Gdx.graphics.getWidth() / 6;

	}

	@Override
	public void resize(int width, int height) {

	}

	/**
	 * Defaults here match the default values that SnowSettingActivity's dialogs are built with, so
	 * an unset key reads the same in both places.
	 */
	private void loadSettings() {

		mountCounts[0] = settings.getInt("setting_mount_snow1", 1);
		mountCounts[1] = settings.getInt("setting_mount_snow2", 1);
		mountCounts[2] = settings.getInt("setting_mount_snow3", 1);
		sizes[0] = settings.getInt("setting_size_snow1", 60);
		sizes[1] = settings.getInt("setting_size_snow2", 60);
		sizes[2] = settings.getInt("setting_size_snow3", 60);
		velocities[0] = settings.getInt("setting_velocity_snow1", 30);
		velocities[1] = settings.getInt("setting_velocity_snow2", 30);
		velocities[2] = settings.getInt("setting_velocity_snow3", 30);
		transparencies[0] = settings.getInt("setting_transprancy_snow1", 100);
		transparencies[1] = settings.getInt("setting_transprancy_snow2", 100);
		transparencies[2] = settings.getInt("setting_transprancy_snow3", 100);
		rotations[0] = settings.getInt("setting_rotation_snow1", 180);
		rotations[1] = settings.getInt("setting_rotation_snow2", 180);
		rotations[2] = settings.getInt("setting_rotation_snow3", 180);

		displayMode = settings.getInt("setting_display_mode", 1);
		acceleration = settings.getInt("setting_acceleration", 4);
		orientation = settings.getInt("setting_orientation", 0);
		// Example: level 100 gives 100*20+200 = 2200 ms between batches.
		spawnIntervalMs = (settings.getInt("setting_interval", 40) * 20) + 200;
		sunSpeed = settings.getInt("setting_sun_speed", 5) * 0.1f;
		sunShine = settings.getInt("setting_sun_shine", 0);
	}

	@SuppressWarnings("deprecation")
	private void loadBackground() {

		// The stored index is zero-based and the asset names start at bg1.jpg, so index 0 loads
		// bg1.jpg.
		int bgnum = settings.prefs.getInt("setting_background", 0);
		bgnum++;
		String custpath = settings.prefs.getString("custome_path", "");

		// The previous texture is released first, since resume() calls this again when
		// backgroundChanged is set.
		if (background != null) {
			background.dispose();
		}

		// The custom image is used only when backcustom is true, the path is non-empty, the file
		// exists and loading does not throw; each other case falls back to bg<n>.jpg.
		if (settings.prefs.getBoolean("backcustom", false)) {
			if (custpath != null && !custpath.equals("")) {

				File backFile = new File(custpath);
				if (backFile.exists()) {
					try {
						background = new Texture(new FileTextureData(Gdx.files
								.absolute(custpath), null, null, false));
					} catch (Exception e) {
						background = new Texture(new FileTextureData(Gdx.files
								.internal("bg" + bgnum + ".jpg"), null, null,
								false));
						e.printStackTrace();
					}
				} else {
					background = new Texture(new FileTextureData(Gdx.files
							.internal("bg" + bgnum + ".jpg"), null, null, false));
				}
			} else {
				background = new Texture(new FileTextureData(Gdx.files
						.internal("bg" + bgnum + ".jpg"), null, null, false));
			}

		} else {
			background = new Texture(new FileTextureData(Gdx.files.internal("bg"
					+ bgnum + ".jpg"), null, null, false));
		}
	}

	@Override
	public void render() {
		if (Gdx.gl != null) {
			Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		}
		// Nothing is spawned or drawn while the surface has no size.
		if (Gdx.graphics.getHeight() == 0 || Gdx.graphics.getWidth() == 0) {
			return;
		}
		long currentTime = System.currentTimeMillis();
		// Spawn batch, once per interval. Example: width 720 with mountCounts[i] = 3 gives
		// columnWidth 240, so the three effects land at x in [0,240), [240,480) and [480,720).
		if (currentTime - lastSpawnTime > spawnIntervalMs) {
			for (int i = 0; i < mountCounts.length; i++) {
				if (mountCounts[i] > 0) {
					columnWidth = Gdx.graphics.getWidth() / mountCounts[i];
					for (int j = 0; j < mountCounts[i]; j++) {
						currentEffect = pools[0].obtain();
						ParticleEmitter emitter = this.currentEffect.getEmitters().get(0);

						// 0: bottom to top, 1: top to bottom, 2: both
						if (orientation == 0) {
							spawnFromBottom(emitter, i, j);
						} else if (orientation == 1) {
							spawnFromTop(emitter, i, j);
						} else if (orientation == 2) {
							if (random.nextInt(2) == 0) {
								spawnFromBottom(emitter, i, j);
							} else {
								spawnFromTop(emitter, i, j);
							}
						}

						ScaledNumericValue scale = emitter.getScale();
						// nextFloat is in [0,1), so high falls in (sizes[i], 2*sizes[i]]: size 60
						// gives temp 120 and a high between 60 and 120.
						float temp = sizes[i] * 2;
						float high = temp - (random.nextFloat() * temp / 2);
						scale.setHigh(high, high);
						scale.setLow(0, 0);

						float[] transparency = emitter.getTransparency()
								.getScaling();
						// Both scaling points are set to one value, so alpha stays constant over
						// the effect's life; 100 gives 1.0.
						transparency[0] = transparency[1] = transparencies[i] / 100.0f;

						ScaledNumericValue rotation = emitter.getRotation();
						int ro = rotations[i];
						// A rotation of 180 allows any angle from -180 to 180.
						rotation.setLow(-ro, ro);

						if (displayMode == 1) {
							emitter.setAdditive(false);
						} else {
							emitter.setAdditive(true);
						}
						// With wind and gravity turned off, only the velocity and life set by the
						// spawn method move the flake.
						emitter.getWind().setActive(false);
						emitter.getGravity().setActive(false);
						emitter.start();
						particles.add(this.currentEffect);
					}
				}

			}

			// The timestamp is taken after the batch, so the next interval counts from this spawn.
			lastSpawnTime = currentTime;
		}

		// The angle wraps back to 0 at 360, keeping the value small.
		sunAngle += sunSpeed;
		if (sunAngle >= 360) {
			sunAngle = 0;
		}

		batch.begin();

		// Draws the slice starting at source x = offset*range, backgroundWidth wide and the full
		// image height, stretched over the screen. Example: offset 0.5 with range 1325 starts at x
		// 662.
		batch.draw(this.background, 0.0F, 0.0F, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight(), (int) (this.offset * this.backgroundOffsetRange),
				0, this.backgroundWidth, this.background.getHeight(), false, false);

		if (sunShine == 0 || sunShine == 1) {
			// Each sun draws a width-by-width square at x = width/3 and y = height - 2*width/3,
			// rotated by sunAngle about its center. Example: on 720x1280 it is a 720 px square at
			// (240, 800). sunTexture04 is drawn at 1.5 times scale.
			batch.draw(sunTexture01, Gdx.graphics.getWidth() / 3,
					(Gdx.graphics.getHeight() - (Gdx.graphics.getWidth() * 2)
							/ 3), Gdx.graphics.getWidth() / 2,
					Gdx.graphics.getWidth() / 2, Gdx.graphics.getWidth(),
					Gdx.graphics.getWidth(), 1, 1, sunAngle, 0, 0,
					sunTexture01.getWidth(), sunTexture01.getHeight(), false,
					false);
		}
		if (sunShine == 0 || sunShine == 2) {
			batch.draw(sunTexture04, Gdx.graphics.getWidth() / 3,
					(Gdx.graphics.getHeight() - (Gdx.graphics.getWidth() * 2)
							/ 3), Gdx.graphics.getWidth() / 2,
					Gdx.graphics.getWidth() / 2, Gdx.graphics.getWidth(),
					Gdx.graphics.getWidth(), 1.5f, 1.5f, sunAngle, 0, 0,
					sunTexture04.getWidth(), sunTexture04.getHeight(), false,
					false);
		}
		batch.draw(sunTexture02, Gdx.graphics.getWidth() / 3,
				(Gdx.graphics.getHeight() - (Gdx.graphics.getWidth() * 2) / 3),
				Gdx.graphics.getWidth() / 2, Gdx.graphics.getWidth() / 2,
				Gdx.graphics.getWidth(), Gdx.graphics.getWidth(), 1, 1,
				sunAngle, 0, 0, sunTexture02.getWidth(),
				sunTexture02.getHeight(), false, false);
		// This draw call takes no rotation, so sunTexture03 stays fixed while the layers below it
		// turn.
		batch.draw(sunTexture03, Gdx.graphics.getWidth() / 3,
				(Gdx.graphics.getHeight() - (Gdx.graphics.getWidth() * 2) / 3),
				Gdx.graphics.getWidth(), Gdx.graphics.getWidth());

		for (int i = 0; i < this.particles.size(); i++) {
			ParticleEffect effect = this.particles.get(i);
			ParticleEmitter emitter = effect.getEmitters().get(0);
			if ((emitter.getY() > -100.0F) || (emitter.getX() < -100.0F)
					|| (emitter.getX() > Gdx.graphics.getWidth() + 20)
					|| (emitter.getY() > Gdx.graphics.getHeight() + 20)) {
				Color batchColor = this.batch.getColor();
				this.batch.setColor(0, 0, 0, batchColor.a);
				// draw(batch, delta) also advances the effect by the frame time, so an effect
				// skipped by the test above does not age in that frame. The batch colour is
				// restored right after.
				effect.draw(this.batch, Gdx.graphics.getDeltaTime());
				this.batch.setColor(batchColor);
			}
		}
		batch.end();

		for (int i = 0; i < this.particles.size(); i++) {
			ParticleEffect effect = this.particles.get(i);
			if (effect.isComplete())
				this.particles.remove(i);
		}
	}

	/**
	 * Places the effect in column j at y -90, and the velocity signs are the negative of
	 * spawnFromTop's. With acceleration a and start speed v, end speed vt = sqrt(2a*d + v*v),
	 * where d is random in [0, height+140), and life = (vt-v)*1000/a ms. Example: v 60, a 4, d 800
	 * gives vt 100 and life 10000 ms.
	 */
	private void spawnFromBottom(ParticleEmitter emitter, int i, int j) {
		ScaledNumericValue velo = emitter.getVelocity();
		this.currentEffect.setPosition(
				(this.random.nextFloat() + j) * this.columnWidth, -90.0F);
		float v = (velocities[i] * 2)
				+ (random.nextFloat() * velocities[i] * 2);
		if ((acceleration != 0) || (v == 0.0F)) {
			if (acceleration == 0) {
				acceleration = 1;
			}
			float vt = (float) Math
					.sqrt((2 * acceleration)
							* this.random.nextInt(Gdx.graphics.getHeight() + 140)
							+ (v * v));
			velo.setHigh(-v, -v);
			velo.setLow(-vt, -vt);
			ScaledNumericValue life = emitter.getLife();

			int time = (int) (((vt - v) * 1000.0F) / acceleration);
			life.setHigh(time, time);
		} else {
			velo.setHigh(-v, -v);
			velo.setLow(-v, -v);
			ScaledNumericValue life = emitter.getLife();
			int time = (int) ((this.random.nextInt(Gdx.graphics.getHeight() + 140) * 1000) / v);
			life.setHigh(time, time);
		}
	}

	/**
	 * Same formulas as spawnFromBottom, but the start is y = height+50 and d is always height+140
	 * instead of random. Example: height 1280, a 4, v 60 gives vt = sqrt(11360+3600) ≈ 122.3 and
	 * life ≈ 15577 ms.
	 */
	private void spawnFromTop(ParticleEmitter emitter, int i, int j) {
		ScaledNumericValue velo = emitter.getVelocity();
		this.currentEffect.setPosition(
				(this.random.nextFloat() + j) * this.columnWidth,
				Gdx.graphics.getHeight() + 50);
		float v = (velocities[i] * 2)
				+ (random.nextFloat() * velocities[i] * 2);
		if ((acceleration != 0) || (v == 0.0F)) {
			if (acceleration == 0) {
				acceleration = 1;
			}
			float vt = (float) Math.sqrt((2 * acceleration)
					* (Gdx.graphics.getHeight() + 140) + (v * v));
			velo.setHigh(v, v);
			velo.setLow(vt, vt);
			ScaledNumericValue life = emitter.getLife();

			int time = (int) (((vt - v) * 1000.0F) / acceleration);
			life.setHigh(time, time);
		} else {
			velo.setHigh(v, v);
			velo.setLow(v, v);
			ScaledNumericValue life = emitter.getLife();
			// Constant-speed case: height 1280 with v 60 gives 1000*1420/60 ≈ 23666 ms.
			int time = (int) ((1000 * (Gdx.graphics.getHeight() + 140)) / v);
			life.setHigh(time, time);
		}
	}

	@Override
	public void pause() {
		Log.e("lin", "pause");
	}

	@Override
	public void resume() {
		Log.e("lin", "resume");

		// Re-reads every preference field, so changes saved from the settings screen apply when
		// the wallpaper becomes visible again.
		if (settingsChanged) {
			this.loadSettings();
			settingsChanged = false;
		}
		if (backgroundChanged) {
			backgroundChanged = false;
			this.loadBackground();
			// The new image's slice and pan range, as in create().
			this.backgroundWidth = background.getHeight() * Gdx.graphics.getWidth()
					/ Gdx.graphics.getHeight();
			this.backgroundOffsetRange = background.getWidth() - backgroundWidth;
		}
		if (particlesChanged) {
			particlesChanged = false;
			// Builds a new template and pool; effects already in particles keep running until
			// complete.
			this.loadParticles();
		}
	}

	@Override
	public void dispose() {
		if (snowEffectTemplate != null)
			this.snowEffectTemplate.dispose();

		if (this.currentEffect != null) {
			currentEffect.dispose();
		}
		background.dispose();
		sunTexture01.dispose();
		sunTexture02.dispose();
		sunTexture03.dispose();
		sunTexture04.dispose();
		batch.dispose();
	}

	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		// Only the x offset is kept; render() turns it into the background slice.
		this.offset = xOffset;

	}

	@Override
	public void previewStateChange(boolean isPreview) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Keeps the x-axis reading negated and tripled: 2.0 becomes -6.0.
			gravity = event.values[0];
			gravity = -gravity * 3;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private void loadParticles() {
		pools = new ParticleEffectPool[3];

		snowEffectTemplate = new ParticleEffect();
		snowEffectTemplate.load(Gdx.files.internal("snow/snow.p"),
				Gdx.files.internal("snow"));
		// Pool with initial capacity 2, keeping at most 2 free effects. When the pool is empty,
		// obtain() creates a new effect copied from the template.
		ParticleEffectPool snowEffectPool = new ParticleEffectPool(
				snowEffectTemplate, 2, 2);

		pools[0] = snowEffectPool;
	}
}
