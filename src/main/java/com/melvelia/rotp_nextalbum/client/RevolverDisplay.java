package com.melvelia.rotp_nextalbum.client;

/** Ajustes fáceis de atualizar enquanto você posiciona a arma na mão. */
public final class RevolverDisplay {
    /**
     * Holds only tuning constants and is never instantiated.
     */
    private RevolverDisplay() {
    }

    // Orientação do cano e ponto de empunhadura.
    public static final float BARREL_YAW = 90F;
    public static final float BARREL_PITCH = 6F;
    public static final float BARREL_ROLL = 6F;
    public static final float REVOLVER_GRIP_X = 0F;
    public static final float REVOLVER_GRIP_Y = 2.4F;
    public static final float REVOLVER_GRIP_Z = 1.2F;

    /**
     * Currently the same as the revolver grip. Change these separately if the two models need
     * different grips.
     */
    public static final float MISTA_GRIP_X = 0F;
    public static final float MISTA_GRIP_Y = 2.4F;
    public static final float MISTA_GRIP_Z = 1.2F;

    // Escala da arma em primeira pessoa (1.0 = tamanho real, 0.75 ≈ -25%).
    public static final float FIRST_PERSON_SCALE = 0.75F;

    // Mesmo centro do braço direito dos itens vanilla; não mexa neste valor.
    public static final float VANILLA_HAND_X = 0.56F;
    public static final float VANILLA_HAND_Y = -0.52F;
    public static final float VANILLA_HAND_Z = -0.72F;

    /**
     * Scaled by the event's equip progress. At full progress the gun drops by 0.60 and tilts by
     * -50 degrees about X.
     */
    public static final float EQUIP_Y = -0.60F;
    public static final float EQUIP_PITCH = -50.0F;

    // -X lateral, +Y volta para baixo, +Z aproxima do braço/câmera.
    public static final float HIP_X = -0.04F;
    public static final float HIP_Y = 0.18F;
    public static final float HIP_Z = 0.06F;
    /**
     * These are degrees. Yaw and roll are mirrored for the left hand, but pitch is not. The hip
     * weight blends them with the ADS and reload poses.
     */
    public static final float HIP_PITCH = 6.0F;
    public static final float HIP_YAW = 0.0F;
    public static final float HIP_ROLL = 0.0F;

    // Pose de mira (ADS).
    public static final float ADS_X = -0.22F;
    public static final float ADS_Y = 0.10F;
    public static final float ADS_Z = 0.08F;
    public static final float ADS_PITCH = 2.0F;
    public static final float ADS_YAW = -3.0F;
    public static final float ADS_ROLL = 4.0F;

    // Recarregar: recolhe a arma para a direita/baixo, parcialmente fora do centro de visão.
    public static final float RELOAD_X = 0.10F;
    public static final float RELOAD_Y = 0.14F;
    public static final float RELOAD_Z = -0.12F;
    public static final float RELOAD_PITCH = 10.0F;
    public static final float RELOAD_YAW = 38.0F;
    public static final float RELOAD_ROLL = 6.0F;

    // Pose em terceira pessoa: braço que atira e braço de apoio.
    public static final float TP_HIP_SHOOT_X = -1.50F;
    public static final float TP_HIP_WALK_SHOOT_X = -0.82F;
    public static final float TP_HIP_WALK_HEAD_PITCH = 0.40F;
    public static final float TP_HIP_WALK_HEAD_YAW = 0.32F;
    public static final float TP_HIP_WALK_BOB = 0.10F;
    public static final float TP_ADS_SHOOT_X = -1.4707963F;
    public static final float TP_ADS_SUPPORT_X = -1.50F;
    public static final float TP_ADS_SUPPORT_Y = 0.80F;

    // Pose de recarga em terceira pessoa.
    public static final float TP_RELOAD_SHOOT_X = -0.70F;
    public static final float TP_RELOAD_SUPPORT_X = -0.55F;

    public static final float TP_HEAD_PITCH = 1.0F;
}
