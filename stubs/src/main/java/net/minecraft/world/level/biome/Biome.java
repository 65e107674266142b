// Stand-in of the game's biome (climate only: temperature and precipitation) for the mod's stand-in game.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;
import net.minecraft.util.StringRepresentable;

public final class Biome {
    private final float baseTemperature;
    private final boolean hasPrecipitation;

    public Biome(float baseTemperature, boolean hasPrecipitation) {
        this.baseTemperature = baseTemperature;
        this.hasPrecipitation = hasPrecipitation;
    }

    public float getBaseTemperature() {
        return baseTemperature;
    }

    public boolean hasPrecipitation() {
        return hasPrecipitation;
    }

    public float getTemperature(BlockPos pos, int seaLevel) {
        // Height cooling has no per-column noise term here, so every column at a given height gets
        // the same temperature, unlike the game.
        int above = pos.getY() - (seaLevel + 17);
        return above > 0 ? baseTemperature - above * 0.05F / 40.0F : baseTemperature;
    }

    public boolean warmEnoughToRain(BlockPos pos, int seaLevel) {
        return getTemperature(pos, seaLevel) >= 0.15F;
    }

    public boolean coldEnoughToSnow(BlockPos pos, int seaLevel) {
        return !warmEnoughToRain(pos, seaLevel);
    }

    public Precipitation getPrecipitationAt(BlockPos pos, int seaLevel) {
        if (!hasPrecipitation) return Precipitation.NONE;
        return coldEnoughToSnow(pos, seaLevel) ? Precipitation.SNOW : Precipitation.RAIN;
    }

    public enum Precipitation implements StringRepresentable {
        NONE("none"),
        RAIN("rain"),
        SNOW("snow");

        private final String name;

        Precipitation(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }
}
