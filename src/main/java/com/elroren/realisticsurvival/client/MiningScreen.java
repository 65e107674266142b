/*
 * Runs an ore-mining minigame on a 16 by 16 board built from the mined block's texture and reports
 * the outcome to the server. The constructor calls build, which samples the texture (or a seeded
 * fallback), marks pixels far from a rock palette as ore, and flood-fills them into pieces. Key
 * presses and botStep drive move and swing, which edit the shared type, hp, piece and piece-state
 * data. Each frame extractRenderState first calls update, which advances the clock, particles and
 * timeout and calls finish once the end time passes. send runs at most once, whichever of finish,
 * onClose or removed reaches it first.
 */
package com.elroren.realisticsurvival.client;

import com.elroren.realisticsurvival.RealisticSurvival;
import com.elroren.realisticsurvival.survival.OreMining;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Util;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * The ore-mining minigame.
 *
 * <p>The board is built from the ore block's texture: pixels that differ from the base rock
 * palette become ore, grouped into connected pieces. The player walks around the board edge
 * and into cleared cells, breaking rock and taking ore pieces. A light swing collects a piece
 * whole; a hard swing breaks rock faster but smashes any piece it hits. The result is sent to
 * the server when the game ends or the screen closes.
 */
public class MiningScreen extends Screen {

    /** The grid edge in cells. */
    static final int N = 16;
    /** Pixel size of one cell. */
    private static final int CELL = 9;

    /**
     * Cell kinds stored in type; EMPTY cells can be walked on and are drawn as floor, ROCK loses
     * hp per swing, and an ORE cell disappears together with its whole piece.
     */
    private static final int EMPTY = 0, ROCK = 1, ORE = 2;
    /**
     * Piece states kept in pieceState; placeholder slots for lone pixels are stored as SMASHED so
     * piecesLeft does not count them.
     */
    private static final int INTACT = 0, COLLECTED = 1, SMASHED = 2;

    /** Texture tiled behind the panel. */
    private static final Identifier ROCK_TEX =
            RealisticSurvival.id("textures/block/rock.png");

    /**
     * Sent back in the result packet.
     */
    private final BlockPos pos;
    /**
     * Damage a hard swing does to rock; a light swing does 1, so on stone (3 hp) power 3 breaks a
     * cell in one hard swing instead of three light ones.
     */
    private final int power;
    /** Hit points of a rock cell. */
    private final int rockHp;
    /**
     * Counted from the first rendered frame (startMs), not from construction.
     */
    private final long timeLimitMs;
    /**
     * Shown as the panel header.
     */
    private final Component oreName;

    // --- board ---
    private final int[][] type = new int[N][N];
    /**
     * Rock starts at rockHp; ore is set to 1 but is never reduced, because any swing removes the
     * whole piece.
     */
    private final int[][] hp = new int[N][N];
    /** Texture colour per cell. */
    private final int[][] colour = new int[N][N];
    /** Piece id per cell, -1 for rock, -2 for stray single ore pixels. */
    private final int[][] piece = new int[N][N];
    /**
     * Indexed by piece id; lone-pixel slots hold 0 so piecesTotal skips them.
     */
    private final List<Integer> pieceSize = new ArrayList<>();
    /**
     * Parallel to pieceSize, same indexes.
     */
    private final List<Integer> pieceState = new ArrayList<>();
    /** Average colour of each piece. */
    private final List<Integer> pieceColour = new ArrayList<>();

    /**
     * Cells in multi-cell pieces only; the denominator for the collected and lost percentages.
     */
    int totalOre;
    /**
     * Ore cells taken by light swings.
     */
    int collected;
    /**
     * Ore cells destroyed by hard swings; only logged and shown, not sent.
     */
    int smashed;
    /** Swings taken; reported to the server. */
    int actions;

    // --- player ---
    int px = N / 2, py = -1;
    /**
     * Facing direction; the player starts on the ring above the board at (8, -1) facing down into
     * it.
     */
    int fx = 0, fy = 1;

    // --- timing ---
    private long readyAt;
    /**
     * End of the 140 ms tool animation.
     */
    private long swingUntil;
    /**
     * Stays -1 until the first update call starts the clock.
     */
    private long startMs = -1;
    /**
     * -1 while playing; once set, input is ignored and update calls finish when this time is
     * reached, 900 ms after the last piece or the timeout.
     */
    private long endAt = -1;
    /**
     * Ensures the result packet goes out once although three paths call send.
     */
    private boolean resolved;

    // --- feedback ---
    private String flash = "";
    /**
     * The banner is drawn only while the clock is before this time.
     */
    private long flashUntil;
    private int flashColour;
    /** Dust and snapped shards. */
    private final List<float[]> bits = new ArrayList<>();
    /**
     * Used for particle spread and sound pitch; the fallback board uses its own seeded Random.
     */
    private final Random random = new Random();
    /**
     * Time of the previous update, used to compute the frame step.
     */
    private long last;

    public MiningScreen(OreMining.OpenMining open) {
        super(Component.translatable("gui.realisticsurvival.mining.title"));
        this.pos = open.pos();
        this.power = open.power();
        // Rock kind: 1 deepslate, 2 netherrack, otherwise stone.
        this.rockHp = open.rock() == 1 ? 5
                : open.rock() == 2 ? 2 : 3;
        // Ticks to milliseconds at 50 ms per tick; 600 ticks give 30000 ms.
        this.timeLimitMs = open.timeTicks() * 50L;

        Identifier blockId = Identifier.parse(open.block());
        // Looks up the block in the registry to get its display name.
        this.oreName = BuiltInRegistries.BLOCK.getValue(blockId).getName();
        // Fills every board array before the first frame is drawn.
        build(blockId, open.rock());
    }

    /**
     * Returning false keeps a singleplayer world running while the minigame is open.
     */
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Returns null when the resource is absent or reading it throws, so build can fall through to
     * the next source.
     */
    private static BufferedImage read(Identifier id) {
        Optional<Resource> res = Minecraft.getInstance().getResourceManager().getResource(id);
        if (res.isEmpty()) return null;
        try (InputStream in = res.get().open()) {
            return ImageIO.read(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Samples the first square frame of an image down to the grid; transparent pixels become 0. */
    private static int[][] frame(BufferedImage img) {
        // Indexed [x][y], like the board arrays.
        int[][] out = new int[N][N];
        int w = img.getWidth();
        for (int y = 0; y < N; y++) for (int x = 0; x < N; x++) {
            // Both axes are scaled by the width, so for a vertical strip of square frames only the
            // top frame is sampled, and a 32-wide texture is read at every second pixel.
            int argb = img.getRGB(x * w / N, y * w / N);
            // Pixels under half alpha become 0; otherwise the alpha byte is dropped.
            out[x][y] = argb >>> 24 < 128 ? 0 : argb & 0xffffff;
        }
        return out;
    }

    /** Manhattan distance between two RGB colours. */
    private static int dist(int a, int b) {
        // Ranges from 0 to 765; 0x808080 against 0x8a8080 gives 10.
        return Math.abs((a >> 16 & 0xff) - (b >> 16 & 0xff)) + Math.abs((a >> 8 & 0xff) - (b >> 8 & 0xff))
                + Math.abs((a & 0xff) - (b & 0xff));
    }

    private void build(Identifier blockId, int rock) {
        // Tries the block texture, then its _side variant, then a board generated from the id's
        // hash, so a given block id yields the same fallback board each time.
        BufferedImage img = read(blockId.withPath(p -> "textures/block/" + p + ".png"));
        if (img == null) img = read(blockId.withPath(p -> "textures/block/" + p + "_side.png"));
        int[][] pixels = img != null ? frame(img) : generated(blockId.hashCode());
        for (int y = 0; y < N; y++) for (int x = 0; x < N; x++) {
            colour[x][y] = pixels[x][y];
        }

        // Same rock-kind mapping as rockHp in the constructor.
        String base = rock == 1 ? "deepslate"
                : rock == 2 ? "netherrack" : "stone";
        // The base rock texture is read from the default namespace.
        BufferedImage baseImg = read(Identifier.withDefaultNamespace("textures/block/" + base + ".png"));
        Set<Integer> palette = new HashSet<>();
        // Every colour in the base rock texture, after sampling, counts as rock.
        if (baseImg != null) {
            for (int[] row : frame(baseImg)) for (int c : row) palette.add(c);
        } else if (img == null) {
            // The generated board's rock is its grey noise; its one splotch colour is the ore.
            for (int v = 110; v < 140; v++) palette.add(v << 16 | v << 8 | v);
        }
        // Classifies against the base palette before deciding whether to fall back.
        boolean[][] ore = classify(palette);
        int count = 0;
        for (boolean[] row : ore) for (boolean o : row) if (o) count++;

        // No usable base palette: treat the most common colours, covering half the texture, as rock.
        if (palette.isEmpty() || count > 200 || count < 4) {
            // Also taken when the first pass marks more than 200 of 256 cells or fewer than 4 as
            // ore.
            Map<Integer, Integer> freq = new HashMap<>();
            for (int[] row : pixels) for (int c : row) freq.merge(c, 1, Integer::sum);
            List<Map.Entry<Integer, Integer>> sorted = new ArrayList<>(freq.entrySet());
            // Most frequent colour first; equal counts keep no set order.
            sorted.sort((a, b) -> b.getValue() - a.getValue());
            palette.clear();
            int covered = 0;
            for (Map.Entry<Integer, Integer> e : sorted) {
                // Coverage is checked before adding, so the colour that crosses 128 is still
                // included: counts 90, 30, 20 give 90, 120, then 140 before stopping.
                if (covered >= 128) break;
                palette.add(e.getKey());
                covered += e.getValue();
            }
            // This second classification is used as is, whatever its ore count.
            ore = classify(palette);
        }

        // Group ore pixels into connected pieces.
        for (int[] row : piece) Arrays.fill(row, -1);
        // Breadth-first flood fill in row-major order; each new piece id equals the current list
        // size, so ids are list indexes.
        for (int y = 0; y < N; y++) for (int x = 0; x < N; x++) {
            // Skips rock cells and cells already labelled.
            if (!ore[x][y] || piece[x][y] >= 0) continue;
            int id = pieceSize.size();
            List<int[]> cells = new ArrayList<>();
            ArrayDeque<int[]> todo = new ArrayDeque<>();
            todo.add(new int[]{x, y});
            // Cells are labelled when queued, so none is queued twice.
            piece[x][y] = id;
            // Channel sums for the piece's average colour.
            long r = 0, g = 0, b = 0;
            while (!todo.isEmpty()) {
                int[] c = todo.poll();
                cells.add(c);
                int col = colour[c[0]][c[1]];
                r += col >> 16 & 0xff;
                g += col >> 8 & 0xff;
                b += col & 0xff;
                // Four-neighbour links only; ore pixels touching diagonally form separate pieces.
                for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                    int nx = c[0] + d[0], ny = c[1] + d[1];
                    if (inside(nx, ny) && ore[nx][ny] && piece[nx][ny] < 0) {
                        piece[nx][ny] = id;
                        todo.add(new int[]{nx, ny});
                    }
                }
            }
            if (cells.size() < 2) {
                // A lone pixel stays rock; its slot is kept so ids line up.
                for (int[] c : cells) piece[c[0]][c[1]] = -2;
                // A zero-size slot is still added, so later ids stay equal to list indexes.
                pieceSize.add(0);
                pieceState.add(SMASHED);
                pieceColour.add(0);
            } else {
                pieceSize.add(cells.size());
                pieceState.add(INTACT);
                int n = cells.size();
                // Truncating average per channel: red values summing to 301 over 2 cells give 150.
                pieceColour.add((int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n));
                totalOre += n;
            }
        }

        for (int y = 0; y < N; y++) for (int x = 0; x < N; x++) {
            // Ids -1 and -2 both become rock.
            boolean isOre = piece[x][y] >= 0;
            type[x][y] = isOre ? ORE : ROCK;
            // Ore hp 1, rock hp from the rock kind.
            hp[x][y] = isOre ? 1 : rockHp;
        }
    }

    /** A cell is ore when its colour is far from every palette colour. */
    private boolean[][] classify(Set<Integer> palette) {
        boolean[][] ore = new boolean[N][N];
        for (int y = 0; y < N; y++) for (int x = 0; x < N; x++) {
            int c = colour[x][y];
            // With an empty palette best stays at Integer.MAX_VALUE, every cell becomes ore, and
            // the count of 256 forces the fallback.
            int best = Integer.MAX_VALUE;
            for (int p : palette) best = Math.min(best, dist(c, p));
            // More than 24 away from every palette colour makes a cell ore.
            ore[x][y] = best > 24;
        }
        return ore;
    }

    /**
     * Fallback board: grey noise with equal channels in 110 to 139, plus six 3 by 3 splotches of
     * one colour in which each cell has a 3 in 4 chance.
     */
    private static int[][] generated(int seed) {
        Random r = new Random(seed);
        int[][] out = new int[N][N];
        for (int y = 0; y < N; y++) for (int x = 0; x < N; x++) {
            int v = 110 + r.nextInt(30);
            out[x][y] = v << 16 | v << 8 | v;
        }
        for (int i = 0; i < 6; i++) {
            // Centres fall in 2 to 13, so the 3 by 3 stamp stays within 1 to 14; splotches may
            // overlap.
            int cx = 2 + r.nextInt(N - 4), cy = 2 + r.nextInt(N - 4);
            for (int y = -1; y <= 1; y++) for (int x = -1; x <= 1; x++) {
                if (r.nextInt(4) > 0) out[cx + x][cy + y] = 0xd8892e;
            }
        }
        return out;
    }

    private boolean inside(int x, int y) { return x >= 0 && y >= 0 && x < N && y < N; }

    /** Empty cell or the ring just outside the board. */
    private boolean walkable(int x, int y) {
        // The walkable area spans -1 to N on both axes, so the ring includes its corners.
        if (x < -1 || y < -1 || x > N || y > N) return false;
        // Any ring cell counts as walkable; board cells only once cleared.
        return !inside(x, y) || type[x][y] == EMPTY;
    }

    // --- actions ---

    void move(int dx, int dy) {
        // Ignored once the game has ended.
        if (endAt >= 0) return;
        // Facing changes even when the step is blocked, so pressing toward a rock turns the player
        // to target it.
        fx = dx; fy = dy;
        if (walkable(px + dx, py + dy)) { px += dx; py += dy; }
    }

    /**
     * Swing at the cell in front. A hard swing does power damage to rock, a light one 1.
     * @return whether a swing actually happened
     */
    boolean swing(boolean hard) {
        long now = Util.getMillis();
        // A rejected swing returns false and is not counted.
        if (endAt >= 0 || now < readyAt) return false;
        // Cooldown is 220 ms after a hard swing and 150 ms after a light one.
        readyAt = now + (hard ? 220 : 150);
        swingUntil = now + 140;
        // Counted before the target is checked, so swings at empty cells or the ring are counted
        // too.
        actions++;

        int tx = px + fx, ty = py + fy;
        if (!inside(tx, ty) || type[tx][ty] == EMPTY) {
            sound(SoundEvents.PLAYER_ATTACK_NODAMAGE, 1.2f);
            return true;
        }
        // Centre of the target cell in screen pixels, where particles start.
        float cx = cellX(tx) + CELL / 2f, cy = cellY(ty) + CELL / 2f;

        if (type[tx][ty] == ROCK) {
            // Hard swings subtract power, so hp can go below zero.
            hp[tx][ty] -= hard ? power : 1;
            spray(cx, cy, colour[tx][ty], 3);
            if (hp[tx][ty] <= 0) {
                type[tx][ty] = EMPTY;
                spray(cx, cy, colour[tx][ty], 6);
                sound(SoundEvents.STONE_BREAK, 0.9f + random.nextFloat() * 0.2f);
            } else {
                sound(SoundEvents.STONE_HIT, 0.8f + random.nextFloat() * 0.3f);
            }
            return true;
        }

        // An ore piece: the whole connected piece goes at once.
        int id = piece[tx][ty];
        // An ORE cell always carries an id of 0 or more, so the lookup is in range.
        int size = pieceSize.get(id);
        // Scans the whole grid so every cell of the piece is removed at once.
        for (int y = 0; y < N; y++) for (int x = 0; x < N; x++) {
            if (piece[x][y] == id) {
                type[x][y] = EMPTY;
                // Three particles per cell for a smash, one for a clean pickup.
                spray(cellX(x) + CELL / 2f, cellY(y) + CELL / 2f, colour[x][y],
                        hard ? 3 : 1);
            }
        }
        if (hard) {
            pieceState.set(id, SMASHED);
            smashed += size;
            show(Component.translatable("gui.realisticsurvival.mining.smashed").getString(),
                    0xffe05a47);
            sound(SoundEvents.DECORATED_POT_SHATTER, 1.0f);
        } else {
            pieceState.set(id, COLLECTED);
            collected += size;
            show(Component.translatable("gui.realisticsurvival.mining.got").getString(), 0xff8be07a);
            // Pitch rises with the share collected, from 0.8 toward 1.4; half the ore gives 1.1.
            sound(SoundEvents.AMETHYST_BLOCK_CHIME, 0.8f + 0.6f * collected / Math.max(1, totalOre));
        }
        // The game ends 900 ms after no intact piece is left; remaining rock does not need
        // clearing.
        if (piecesLeft() == 0) endAt = now + 900;
        return true;
    }

    int piecesLeft() {
        int n = 0;
        // Lone-pixel slots are SMASHED, so only real pieces can be left.
        for (int s : pieceState) if (s == INTACT) n++;
        return n;
    }

    int piecesTotal() {
        int n = 0;
        // Skips the zero-size lone-pixel slots.
        for (int s : pieceSize) if (s > 0) n++;
        return n;
    }

    void finish() {
        send();
        // Closes only if this screen is still the current one, so another screen opened meanwhile
        // is left alone.
        if (minecraft != null && minecraft.gui.screen() == this) minecraft.gui.setScreen(null);
    }

    private void send() {
        if (resolved) return;
        resolved = true;
        // Sends collected and total ore and the swing count; smashed cells are implied by the
        // shortfall.
        ClientPacketDistributor.sendToServer(
                new OreMining.MiningResult(pos, collected, totalOre, actions));
        RealisticSurvival.LOGGER.info("Mining done: {}/{} ore, {} smashed, {} swings",
                collected, totalOre, smashed, actions);
    }

    /**
     * Both hooks call send first; the resolved flag makes any repeat a no-op.
     */
    @Override public void onClose() { send(); super.onClose(); }
    @Override public void removed() { send(); super.removed(); }

    /**
     * Each handled key consumes the event even when a swing is refused by the cooldown.
     */
    @Override
    public boolean keyPressed(KeyEvent event) {
        // These are the game's GLFW key codes: W/S/A/D and the arrow keys move, space swings hard,
        // the two Shift keys swing light, and Enter ends.
        return switch (event.key()) {
            case 87, 265 -> { move(0, -1); yield true; }
            case 83, 264 -> { move(0, 1); yield true; }
            case 65, 263 -> { move(-1, 0); yield true; }
            case 68, 262 -> { move(1, 0); yield true; }
            case 32 -> { swing(true); yield true; }
            case 340, 344 -> {
                swing(false);
                yield true;
            }
            case 257 -> { finish(); yield true; }
            // Other keys go to the base screen handling, which includes Escape closing the screen
            // and so reaching onClose.
            default -> super.keyPressed(event);
        };
    }

    // --- the bot ---

    /**
     * Move one step toward the nearest ore cell, or swing at whatever blocks the way:
     * hard at rock, light at ore.
     */
    void botStep() {
        if (endAt >= 0) return;
        // Picks the nearest ore cell by Manhattan distance, ignoring walls; ties go to the first
        // cell in row-major order.
        int bx = -1, by = -1, best = Integer.MAX_VALUE;
        for (int y = 0; y < N; y++) for (int x = 0; x < N; x++) {
            if (type[x][y] == ORE) {
                int d = Math.abs(x - px) + Math.abs(y - py);
                if (d < best) { best = d; bx = x; by = y; }
            }
        }
        // Nothing to do when no ore cell remains.
        if (bx < 0) return;
        int dx = Integer.signum(bx - px), dy = Integer.signum(by - py);
        // One axis at a time, so it never wedges diagonally.
        int sx, sy;
        // Steps along the longer axis, horizontally on a tie; from (8, -1) toward (3, 5) the gaps
        // are 5 and 6, so it steps down.
        if (Math.abs(bx - px) >= Math.abs(by - py)) { sx = dx; sy = 0; }
        else { sx = 0; sy = dy; }

        int tx = px + sx, ty = py + sy;
        // A free step is simply taken.
        if (walkable(tx, ty)) {
            move(sx, sy);
            return;
        }

        // When blocked, faces the target and swings hard at rock but light at ore, so the bot
        // collects pieces rather than smashing them; it swings only at board cells.
        fx = sx; fy = sy;
        if (inside(tx, ty)) swing(type[tx][ty] == ROCK);
    }

    // --- layout ---

    private static final int PANEL_W = 280, PANEL_H = 200;

    /**
     * Centres the panel on the screen.
     */
    private int left() { return (width - PANEL_W) / 2; }
    private int top() { return (height - PANEL_H) / 2; }
    /**
     * The grid origin is offset by one cell so the ring at -1 still lies inside the panel:
     * cellX(-1) is left() + 12.
     */
    private int cellX(int x) { return left() + 12 + CELL + x * CELL; }
    private int cellY(int y) { return top() + 22 + CELL + y * CELL; }

    /**
     * Each particle is x, y, x speed (up to 45 px/s either way), y speed (20 to 80 px/s upward),
     * life (0.4 to 0.8 s) and colour; a float holds any 24-bit RGB value exactly.
     */
    private void spray(float x, float y, int col, int n) {
        for (int i = 0; i < n; i++) {
            bits.add(new float[]{x, y,
                    (random.nextFloat() - 0.5f) * 90f, -20 - random.nextFloat() * 60f,
                    0.4f + random.nextFloat() * 0.4f, col});
        }
    }

    /**
     * The banner lasts 700 ms from now.
     */
    private void show(String text, int col) {
        flash = text;
        flashColour = col;
        flashUntil = Util.getMillis() + 700;
    }

    private void sound(SoundEvent event, float pitch) {
        // Skipped when no client instance is attached.
        if (minecraft != null) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(event, pitch));
        }
    }

    // --- tick and paint ---

    private void update(long now) {
        // The first call starts the clock.
        if (startMs < 0) { startMs = now; last = now; }
        // The step is capped at 0.1 s, so a stalled frame does not fling particles far.
        float dt = Math.min(0.1f, (now - last) / 1000f);
        last = now;

        // Time runs out at most once, since endAt is set here.
        if (endAt < 0 && now - startMs > timeLimitMs) {
            endAt = now + 900;
            show(Component.translatable("gui.realisticsurvival.mining.time").getString(), 0xffe0c070);
        }

        // Walks backwards so remove(i) does not skip the next particle.
        for (int i = bits.size() - 1; i >= 0; i--) {
            float[] b = bits.get(i);
            b[0] += b[2] * dt;
            b[1] += b[3] * dt;
            // Gravity of 220 px/s² pulls particles down.
            b[3] += 220 * dt;
            b[4] -= dt;
            if (b[4] <= 0) bits.remove(i);
        }
        // finish is only reached from render, so the game ends while frames are being drawn.
        if (endAt >= 0 && now >= endAt) finish();
    }

    /**
     * Makes an RGB colour fully opaque.
     */
    private static int argb(int rgb) { return 0xff000000 | rgb; }

    /**
     * Scales each channel by f and caps it at 255; f below 1 darkens.
     */
    private static int shade(int rgb, float f) {
        int r = Math.min(255, (int) (((rgb >> 16) & 0xff) * f));
        int g = Math.min(255, (int) (((rgb >> 8) & 0xff) * f));
        int b = Math.min(255, (int) ((rgb & 0xff) * f));
        return 0xff000000 | r << 16 | g << 8 | b;
    }

    // Dims the world behind the panel.
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float a) {
        // Translucent black over the whole screen.
        g.fill(0, 0, width, height, 0x70000000);
    }

    /**
     * update runs before drawing so the clock, timeout and particles advance once per frame.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float a) {
        long now = Util.getMillis();
        update(now);

        int x0 = left(), y0 = top(), W = PANEL_W, H = PANEL_H;

        // A panel: black border, rock body.
        g.fill(x0 - 1, y0 - 1, x0 + W + 1, y0 + H + 1, 0xff000000);
        // Tiles the rock texture in 16 px squares; edge tiles are cropped with matching UVs, so
        // the last row of a 200 px panel is 8 px with v up to 0.5.
        for (int ty = 0; ty < H; ty += 16) for (int tx = 0; tx < W; tx += 16) {
            int w = Math.min(16, W - tx), h = Math.min(16, H - ty);
            g.blit(ROCK_TEX, x0 + tx, y0 + ty, x0 + tx + w, y0 + ty + h,
                    0, w / 16f, 0, h / 16f);
        }
        // A translucent tint over the tiled rock.
        g.fill(x0, y0, x0 + W, y0 + H, 0xb0201812);

        // Header.
        g.centeredText(font, oreName.getString(), x0 + 12 + (N + 2) * CELL / 2, y0 + 8, 0xffffd9a0);

        int gx = cellX(0), gy = cellY(0);
        // Dark backing from cellX(-1) to cellX(N), covering the walkable ring.
        g.fill(gx - CELL, gy - CELL, gx + (N + 1) * CELL, gy + (N + 1) * CELL, 0xff140f0c);

        // The cells.
        for (int y = 0; y < N; y++) for (int x = 0; x < N; x++) {
            int cx = cellX(x), cy = cellY(y);
            switch (type[x][y]) {
                case ROCK -> {
                    // Damaged rock darkens and shows a crack.
                    float f = 0.55f + 0.45f * hp[x][y] / rockHp;
                    g.fill(cx, cy, cx + CELL, cy + CELL, shade(colour[x][y], f));
                    // Any damaged rock cell draws a crack mark.
                    if (hp[x][y] < rockHp) {
                        g.fill(cx + 2, cy + 3, cx + 5, cy + 4, 0xff2a221c);
                        g.fill(cx + 4, cy + 4, cx + 5, cy + 7, 0xff2a221c);
                    }
                }
                case ORE -> {
                    g.fill(cx, cy, cx + CELL, cy + CELL, argb(colour[x][y]));
                    // A moving glint.
                    if ((x * 7 + y * 13 + now / 300) % 23 == 0) {
                        g.fill(cx + 3, cy + 3, cx + 6, cy + 6, 0xc0ffffff);
                    }
                }
                default -> {
                    // A checker floor.
                    g.fill(cx, cy, cx + CELL, cy + CELL, ((x + y) % 2 == 0) ? 0xff231b16 : 0xff1f1813);
                }
            }
        }

        // The target box.
        int tx = px + fx, ty = py + fy;
        // The target box is hidden on the ring's outside and after the game ends.
        if (inside(tx, ty) && endAt < 0) {
            int cx = cellX(tx), cy = cellY(ty);
            // Green over ore, pale over rock or floor.
            int c = type[tx][ty] == ORE ? 0xff8be07a : 0xfffff4d6;
            // Four 1 px edges around the cell.
            g.fill(cx - 1, cy - 1, cx + CELL + 1, cy, c);
            g.fill(cx - 1, cy + CELL, cx + CELL + 1, cy + CELL + 1, c);
            g.fill(cx - 1, cy, cx, cy + CELL, c);
            g.fill(cx + CELL, cy, cx + CELL + 1, cy + CELL, c);
        }

        // The player, holding the tool turned toward the facing direction.
        ItemStack tool = minecraft != null && minecraft.player != null
                ? minecraft.player.getMainHandItem() : ItemStack.EMPTY;
        // Player centre in screen pixels.
        float pcx = cellX(px) + CELL / 2f, pcy = cellY(py) + CELL / 2f;
        // Facing angle plus a quarter turn of 45 degrees (π/4 radians), so the item's diagonal
        // points the way the player faces.
        float angle = (float) Math.atan2(fy, fx) + 0.7853982f;
        if (now < swingUntil) {
            // Winds back, then drives forward over the swing window.
            angle -= 0.7f * (swingUntil - now) / 140f;
        }
        // A small dot marks the player's cell.
        g.fill((int) pcx - 1, (int) pcy - 1, (int) pcx + 1, (int) pcy + 1, 0x80ffffff);
        g.pose().pushMatrix();
        // Shifts 3 px toward the facing; the later -8 translate centres the 16 px item on that
        // point.
        g.pose().translate(pcx + fx * 3, pcy + fy * 3);
        g.pose().rotate(angle);
        g.pose().scale(1.1f, 1.1f);
        g.pose().translate(-8f, -8f);
        g.item(tool, 0, 0);
        g.pose().popMatrix();

        // Bits in the air.
        for (float[] b : bits) {
            // Turns the stored colour back into an opaque int.
            int c = 0xff000000 | (int) b[5];
            g.fill((int) b[0], (int) b[1], (int) b[0] + 2, (int) b[1] + 2, c);
        }

        // Tally and time.
        int sx = x0 + 12 + N * CELL + 2 * CELL + 10, sy = y0 + 24;
        // Done pieces are total minus intact, so smashed pieces count as done.
        g.text(font, Component.translatable("gui.realisticsurvival.mining.pieces",
                piecesTotal() - piecesLeft(), piecesTotal()), sx, sy, 0xffe8dcc8, false);
        // Math.max keeps a board with no ore from dividing by zero.
        int pct = Math.round(100f * collected / Math.max(1, totalOre));
        g.text(font, Component.translatable("gui.realisticsurvival.mining.share", pct),
                sx, sy + 12, 0xff8be07a, false);
        if (smashed > 0) {
            // Share of ore smashed, shown only once something was smashed.
            int lost = Math.round(100f * smashed / Math.max(1, totalOre));
            g.text(font, Component.translatable("gui.realisticsurvival.mining.lost", lost),
                    sx, sy + 24, 0xffe05a47, false);
        }

        // The time bar.
        int barW = W - (sx - x0) - 10;
        // Fraction of time left, 0 once the game has ended; 10 s into a 30 s limit gives about
        // 0.67.
        float left = endAt >= 0 ? 0 : Math.max(0, 1f - (float) (now - Math.max(0, startMs)) / timeLimitMs);
        g.fill(sx, sy + 40, sx + barW, sy + 44, 0xff3b2a20);
        // The bar turns red under a quarter of the time.
        g.fill(sx, sy + 40, sx + Math.round(barW * left), sy + 44,
                left < 0.25f ? 0xffe05a47 : 0xffb8a48c);

        // Keys, as words.
        int hy = sy + 56;
        // Each help text is wrapped to the bar width, 10 px per line with a 3 px gap between
        // entries.
        for (String key : new String[]{"move", "swing", "tap", "done"}) {
            List<FormattedCharSequence> lines = font.split(
                    Component.translatable("gui.realisticsurvival.mining.help." + key), barW);
            for (FormattedCharSequence line : lines) {
                g.text(font, line, sx, hy, 0xffb8a48c, false);
                hy += 10;
            }
            hy += 3;
        }

        // The banner shows at the panel bottom until flashUntil.
        if (now < flashUntil) {
            g.centeredText(font, flash, x0 + 12 + (N + 2) * CELL / 2, y0 + H - 12, flashColour);
        }
    }
}
