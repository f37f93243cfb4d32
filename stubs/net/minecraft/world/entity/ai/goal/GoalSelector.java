// Stand-in for Minecraft's GoalSelector: runs goals by priority (lower number first); a goal starts
// only when no running goal with an equal or lower number shares one of its flags, and interrupts
// running goals with a higher number that share one.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private record Entry(int priority, Goal goal) {
        boolean sharesFlag(Entry other) {
            return !Collections.disjoint(goal.getFlags(), other.goal.getFlags());
        }
    }

    private final List<Entry> goals = new ArrayList<>();
    private final Set<Entry> running = new LinkedHashSet<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    public List<Goal> getAvailableGoals() {
        return goals.stream().map(Entry::goal).toList();
    }

    public void tick() {
        running.removeIf(entry -> !entry.goal.canContinueToUse() && stop(entry));
        for (Entry entry : goals) {
            if (running.contains(entry)
                    || running.stream().anyMatch(r -> r.priority <= entry.priority && r.sharesFlag(entry))
                    || !entry.goal.canUse()) {
                continue;
            }
            running.removeIf(r -> r.sharesFlag(entry) && stop(r));
            entry.goal.start();
            running.add(entry);
        }
        running.forEach(entry -> entry.goal.tick());
    }

    private static boolean stop(Entry entry) {
        entry.goal.stop();
        return true;
    }
}
