// Stand-in for the Bukkit server API.
package org.bukkit;

public class FireworkEffect {
	public enum Type { BURST, BALL_LARGE, STAR }

	public final boolean flicker, trail;
	public final Type type;
	public final Color color, fade;

	private FireworkEffect(Builder builder) {
		flicker = builder.flicker;
		trail = builder.trail;
		type = builder.type;
		color = builder.color;
		fade = builder.fade;
	}

	public static Builder builder() { return new Builder(); }

	public static class Builder {
		private boolean flicker, trail;
		private Type type;
		private Color color, fade;

		public Builder flicker(boolean flicker) { this.flicker = flicker; return this; }
		public Builder trail(boolean trail) { this.trail = trail; return this; }
		public Builder with(Type type) { this.type = type; return this; }
		/**
		 * Keeps only the last colour here, where Bukkit's builder adds each to a list.
		 */
		public Builder withColor(Color color) { this.color = color; return this; }
		public Builder withFade(Color fade) { this.fade = fade; return this; }
		/**
		 * Builds with no colour here, where Bukkit's builder refuses that.
		 */
		public FireworkEffect build() { return new FireworkEffect(this); }
	}
}
